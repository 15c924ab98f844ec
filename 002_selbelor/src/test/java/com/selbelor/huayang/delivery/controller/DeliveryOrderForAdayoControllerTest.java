package com.selbelor.huayang.delivery.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.command.delivery.NewBatchSendCommand;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.huayang.delivery.DeliverySupplier;
import com.jayway.jsonpath.JsonPath;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.Collections;

import javax.annotation.Resource;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/** The supplier's delivery orders: made from the open order lines, printed, revoked and exported. */
@SpringBootTest
@AutoConfigureMockMvc
class DeliveryOrderForAdayoControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private OrderComandInvoker invoker;
    @Resource
    private DeliveryOrderService deliveryOrderService;


    private final DeliverySupplier supplier = new DeliverySupplier();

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

    private ResultActions call(String path, String body) throws Exception {
        return mvc.perform(post(path).session(session).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    private BigDecimal openQuantity(String itemNo) {
        return jdbcTemplate.queryForObject("select DELIVERY_AMOUNT from T_SUPPLIER_ORDER_ITEM where ORDER_NO = ? and ORDER_ITEM_NO = ?",
                BigDecimal.class, supplier.orderNo, itemNo);
    }

    private String materials(int quantity) {
        return "[{\"materialCode\":\"" + supplier.material + "\",\"deliveryQuantity\":" + quantity + "}]";
    }

    @Test
    void deliveryOrdersAreMadeByHandAutomaticallyAndFromExcel() throws Exception {
        call("/deliveryOrder/front/surfaceCreate?type=D&system=W9B", "[{\"companyCode\":\"" + supplier.srmCode + "\",\"items\":[{\"purOrderNo\":\""
                + supplier.orderNo + "\",\"purOrderItemNo\":\"20\",\"deliveryQuantity\":30}]}]")
                .andExpect(jsonPath("$.code").value("200"))
                .andExpect(jsonPath("$.data[0].items[0].purOrderItemNo").value("20"));
        assertEquals(0, new BigDecimal("70").compareTo(openQuantity("20")));

        long now = System.currentTimeMillis();
        call("/deliveryOrder/service/autoCreateNew?type=D&startDate=" + now + "&endDate=" + (now + 86400000L), materials(80))
                .andExpect(jsonPath("$.code").value("200"))
                .andExpect(jsonPath("$.data[0].items[0].purOrderItemNo").value("10"))
                .andExpect(jsonPath("$.data[0].items[0].deliveryQuantity").value(80));
        assertEquals(0, new BigDecimal("20").compareTo(openQuantity("10")));

        // the import is checked against the open quantity of the first open line (line 10: 20)
        MockMultipartFile excel = new MockMultipartFile("file", "delivery.xls", "application/vnd.ms-excel", excel(supplier.material, 15));
        mvc.perform(multipart("/deliveryOrder/service/importDataNew").file(excel).param("type", "D").session(session))
                .andExpect(jsonPath("$.code").value("200"))
                .andExpect(jsonPath("$.data[0].materialCode").value(supplier.material))
                .andExpect(jsonPath("$.data[0].haveError").value(0))
                .andExpect(jsonPath("$.data[0].deliveryAmount").value(20));
    }

    @Test
    void overLimitQuantityIsRefused() throws Exception {
        call("/deliveryOrder/service/checkMaterialItemNew?type=D", materials(101))
                .andExpect(jsonPath("$.data[0].haveError").value(2));
        long now = System.currentTimeMillis();
        call("/deliveryOrder/service/autoCreateNew?type=D&startDate=" + now + "&endDate=" + now, materials(101))
                .andExpect(jsonPath("$.code").value("500"))
                .andExpect(jsonPath("$.msg").value("创建失败，请检查行项"));
        assertEquals(0, new BigDecimal("100").compareTo(openQuantity("10")));
    }

    @Test
    void sentOrderIsPrintedExportedAndRevoked() throws Exception {
        DeliveryOrder order = supplier.deliver(deliveryOrderService, "10", "25");
        NewBatchSendCommand send = new NewBatchSendCommand(Collections.singletonList(order.getId()));
        send.setAutoSend(true);
        invoker.invoke(send);
        String itemId = deliveryOrderService.queryDeliveryOrderId(order.getId()).getItems().get(0).getId();

        call("/deliveryOrder/service/print", "[{\"id\":\"" + order.getId() + "\",\"companyId\":\"" + supplier.companyId
                + "\",\"companyCode\":\"" + supplier.sapCode + "\",\"purCompanyId\":\"C0001\",\"receiveAddress\":\"W9B dock\","
                + "\"printSizeType\":\"A4\",\"items\":[{\"id\":\"" + itemId + "\"}]}]")
                .andExpect(jsonPath("$.code").value("200"))
                .andExpect(jsonPath("$.data[0].fileSuffix").value("pdf"));

        call("/deliveryOrder/service/downloadExcelBySelect", "[\"" + order.getId() + "\"]")
                .andExpect(jsonPath("$.code").value("200"))
                .andExpect(jsonPath("$.data.fileSuffix").value("xls"));

        String body = call("/deliveryOrder/service/revoke?type=1", "{\"id\":\"" + order.getId() + "\"}")
                .andExpect(jsonPath("$.code").value("200")).andReturn().getResponse().getContentAsString();
        assertEquals(order.getId(), JsonPath.read(body, "$.data"));
        DeliveryOrder revoked = deliveryOrderService.queryObjById(order.getId());
        assertEquals(1, revoked.getDeliveryStatus());
        assertNotEquals(order.getDeliveryOrderNo(), revoked.getDeliveryOrderNo());
        assertEquals(order.getDeliveryOrderNo(), revoked.getDeliveryOrderNoOld());
        assertTrue(revoked.getSapDeliveryOrderNo() == null || revoked.getSapDeliveryOrderNo().isEmpty());
    }

    private static byte[] excel(String material, int quantity) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        WritableWorkbook workbook = Workbook.createWorkbook(out);
        WritableSheet sheet = workbook.createSheet("自动创建送货单", 0);
        sheet.addCell(new Label(0, 0, "物料号"));
        sheet.addCell(new Label(1, 0, "发货数"));
        sheet.addCell(new Label(0, 1, material));
        sheet.addCell(new Number(1, 1, quantity));
        workbook.write();
        workbook.close();
        return out.toByteArray();
    }
}
