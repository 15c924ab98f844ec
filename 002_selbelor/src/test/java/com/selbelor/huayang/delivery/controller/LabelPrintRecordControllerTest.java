/*
 * Drives the label print record endpoints through MockMvc as a logged-in supplier, using a
 * DeliverySupplier fixture that creates the supplier's rows before each test and removes them
 * after. One test creates a record by hand, lists it, prints it and reads the exported Excel
 * workbook to check how the quantity is split into inner and outer boxes. The other builds records
 * from a delivery order twice and checks that the table still holds a single record for that
 * order. Every request goes through call, which needs the session set up in createSupplier.
 */
package com.selbelor.huayang.delivery.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.huayang.delivery.DeliverySupplier;
import com.jayway.jsonpath.JsonPath;

import java.io.ByteArrayInputStream;

import javax.annotation.Resource;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/** The supplier's label print records: made by hand or from a delivery order, printed and exported box by box. */
@SpringBootTest
@AutoConfigureMockMvc
class LabelPrintRecordControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private OrderComandInvoker invoker;
    @Resource
    private DeliveryOrderService deliveryOrderService;


    private final DeliverySupplier supplier = new DeliverySupplier();

    /**
     * Set in createSupplier from the fixture's login and attached by call to every request, so
     * each test starts with a fresh session.
     */
    private MockHttpSession session;

    @BeforeEach
    void createSupplier() throws Exception {
        supplier.create(invoker, jdbcTemplate);
        session = supplier.login(mvc);
    }

    @AfterEach
    void removeRows() {
        supplier.remove(jdbcTemplate);
    }

    /**
     * Posts the body as JSON under the supplier's session, so the endpoints see the logged-in
     * supplier.
     */
    private ResultActions call(String path, String body) throws Exception {
        return mvc.perform(post(path).session(session).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    @Test
    void recordIsCreatedPrintedAndExported() throws Exception {
        // The body is a JSON array, here holding one record of 250 pieces with 100 per inner box
        // and 250 per outer box; a new record is expected to carry printStatus 0.
        String body = call("/labelPrintRecord/service/create", "[{\"companyId\":\"" + supplier.companyId + "\",\"material\":\""
                + supplier.material + "\",\"supplierMaterial\":\"S" + supplier.material + "\",\"purchaseOrderNo\":\"" + supplier.orderNo
                + "\",\"purchaseOrderItemNo\":\"10\",\"productBatch\":\"B1\",\"quantity\":250,\"innerPackageQuantity\":100,"
                + "\"outterPackageQuantity\":250}]")
                .andExpect(jsonPath("$.code").value("200"))
                .andExpect(jsonPath("$.data[0].printStatus").value(0))
                .andReturn().getResponse().getContentAsString();
        String id = JsonPath.read(body, "$.data[0].id");
        call("/labelPrintRecord/service/findAll", "{}").andExpect(jsonPath("$.data[0].id").value(id));

        call("/labelPrintRecord/service/printFromUser?printType=1", "[{\"id\":\"" + id + "\"}]")
                .andExpect(jsonPath("$.code").value("200"))
                .andExpect(jsonPath("$.data[0].fileSuffix").value("pdf"));
        // Once the only record has been printed, findAll is expected to return none, so a printed
        // record drops out of the list.
        call("/labelPrintRecord/service/findAll", "{}").andExpect(jsonPath("$.data.length()").value(0));

        // The export is a GET that takes the ids as a request parameter and the same printType as
        // the print call; the body is read as a workbook with jxl.
        byte[] excel = mvc.perform(get("/labelPrintRecord/service/exportToExcel").param("printType", "1").param("ids", id).session(session))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
        Workbook workbook = Workbook.getWorkbook(new ByteArrayInputStream(excel));
        // three inner boxes (100, 100, 50) and one outer box of the 250
        Sheet inner = workbook.getSheet("A内箱");
        // One header row plus the three inner boxes.
        assertEquals(4, inner.getRows());
        // jxl reads getCell(column, row); row 3 is the last inner box, which holds the remainder
        // 250 - 2 × 100 = 50.
        assertEquals("50", inner.getCell(2, 3).getContents());
        // Any eight digits between two hashes are replaced, so the check covers only the SAP code
        // and batch B1 around them.
        assertEquals(supplier.sapCode + "##B1", inner.getCell(3, 1).getContents().replaceAll("#\\d{8}#", "##"));
        // One header row and one outer box, since the outer package quantity equals the whole 250.
        assertEquals(2, workbook.getSheet("B外箱").getRows());
    }

    @Test
    void deliveryOrderGivesOneRecordPerLineOnce() throws Exception {
        // A delivery order from the fixture whose quantity 25 is expected on its single label
        // record.
        DeliveryOrder order = supplier.deliver(deliveryOrderService, "10", "25");
        call("/labelPrintRecord/service/createPrintDataForDelivery", "[\"" + order.getId() + "\"]")
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].deliveryOrderNo").value(order.getDeliveryOrderNo()))
                .andExpect(jsonPath("$.data[0].quantity").value(25))
                .andExpect(jsonPath("$.data[0].msdRank").value("3"));
        // Asking again for the same order still answers with one record, and the count below shows
        // that no second row was stored.
        call("/labelPrintRecord/service/createPrintDataForDelivery", "[\"" + order.getId() + "\"]")
                .andExpect(jsonPath("$.data.length()").value(1));
        assertEquals(1, jdbcTemplate.queryForObject("select count(*) from T_LABEL_PRINT_RECORD where DELIVERY_ORDER_NO = ?",
                Integer.class, order.getDeliveryOrderNo()));
    }
}
