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
import java.util.Map;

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

/**
 * The supplier's delivery orders: made from the open order lines, printed, revoked and exported; made, or given their
 * packing, by the supplier's own system (its USB key), and pushed to OA by hand.
 */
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


    /**
     * Shared fixture: its create and login make the supplier and its order, and its sapCode,
     * companyId, srmCode, orderNo and material key the requests, queries and cleanup below.
     */
    private final DeliverySupplier supplier = new DeliverySupplier();

    /**
     * Replaced before every test by a fresh login, so no test reuses another's session.
     */
    private MockHttpSession session;

    @BeforeEach
    void createSupplier() throws Exception {
        // Creation must come before login, because the session belongs to the supplier just made.
        supplier.create(invoker, jdbcTemplate);
        session = supplier.login(mvc);
    }

    @AfterEach
    void removeRows() {
        // The config and material rows are inserted in the last test with the company id as their
        // ID, so they are deleted by it; supplier.remove runs last, after the rows keyed by the
        // supplier's codes.
        jdbcTemplate.update("delete from T_USB_KEY where COMPANY_SAP_CODE = ?", supplier.sapCode);
        jdbcTemplate.update("delete from T_DELIVERY_ADAYOM where COMPANY_CODE = ?", supplier.sapCode);
        jdbcTemplate.update("delete from T_DELIVERY_TO_SUP where COMPANY_CODE = ?", supplier.sapCode);
        jdbcTemplate.update("delete from T_ADAYO_CREATE_DELIVERY_CONFIG where ID = ?", supplier.companyId);
        jdbcTemplate.update("delete from T_MATERIAL where ID = ?", supplier.companyId);
        // These three tables share the COMPANY_ID key, so one statement pattern clears them all.
        for (String table : new String[] {"t_adayo_delivery_packing", "T_QRCODE_PRINT", "T_ADAYO_DELIVERY_COLLECTION"}) {
            jdbcTemplate.update("delete from " + table + " where COMPANY_ID = ?", supplier.companyId);
        }
        supplier.remove(jdbcTemplate);
    }

    /**
     * Posts a JSON body as the logged-in supplier and returns the result for the caller's
     * expectations; it asserts nothing itself.
     */
    private ResultActions call(String path, String body) throws Exception {
        return mvc.perform(post(path).session(session).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    /**
     * Quantity still open on one line of the supplier's order; callers compare it with compareTo,
     * which ignores scale, so a stored 70.00 still matches 70.
     */
    private BigDecimal openQuantity(String itemNo) {
        return jdbcTemplate.queryForObject("select DELIVERY_AMOUNT from T_SUPPLIER_ORDER_ITEM where ORDER_NO = ? and ORDER_ITEM_NO = ?",
                BigDecimal.class, supplier.orderNo, itemNo);
    }

    /**
     * One-element JSON array asking for a quantity of the supplier's material without naming an
     * order line, e.g. 80 gives [{"materialCode":"<material>","deliveryQuantity":80}], so the
     * server chooses the lines.
     */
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

        // The window runs from now to now + 86400000 ms, one day in epoch milliseconds.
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
    void twoLinesOverOneOrderLineMayNotTakeMoreThanItsOpenQuantity() throws Exception {
        // Two items of 60 on the same line total 120 against its 100 open; each alone would fit,
        // so the refusal shows the items are summed per line.
        String line = "{\"purOrderNo\":\"" + supplier.orderNo + "\",\"purOrderItemNo\":\"20\",\"deliveryQuantity\":60}";
        call("/deliveryOrder/front/surfaceCreate?type=D&system=W9B", "[{\"companyCode\":\"" + supplier.srmCode + "\",\"items\":["
                + line + "," + line + "]}]")
                .andExpect(jsonPath("$.code").value("500"));
        assertEquals(0, new BigDecimal("100").compareTo(openQuantity("20")));
    }

    @Test
    void sentOrderIsPrintedExportedAndRevoked() throws Exception {
        DeliveryOrder order = supplier.deliver(deliveryOrderService, "10", "25");
        NewBatchSendCommand send = new NewBatchSendCommand(Collections.singletonList(order.getId()));
        send.setAutoSend(true);
        invoker.invoke(send);
        // Read back from the stored order, because the print request names its items by id.
        String itemId = deliveryOrderService.queryDeliveryOrderId(order.getId()).getItems().get(0).getId();

        // Printing answers with a pdf file; companyCode here is the SAP code, while companyId is
        // the company id.
        call("/deliveryOrder/service/print", "[{\"id\":\"" + order.getId() + "\",\"companyId\":\"" + supplier.companyId
                + "\",\"companyCode\":\"" + supplier.sapCode + "\",\"purCompanyId\":\"C0001\",\"receiveAddress\":\"W9B dock\","
                + "\"printSizeType\":\"A4\",\"items\":[{\"id\":\"" + itemId + "\"}]}]")
                .andExpect(jsonPath("$.code").value("200"))
                .andExpect(jsonPath("$.data[0].fileSuffix").value("pdf"));

        // The export takes a bare JSON array of order ids and answers with one xls file, so data
        // is an object here, not a list.
        call("/deliveryOrder/service/downloadExcelBySelect", "[\"" + order.getId() + "\"]")
                .andExpect(jsonPath("$.code").value("200"))
                .andExpect(jsonPath("$.data.fileSuffix").value("xls"));

        // Revoke with type=1 answers with the order's id; the order is then back in status 1 under
        // a new number, with the old number in DeliveryOrderNoOld and no SAP number.
        String body = call("/deliveryOrder/service/revoke?type=1", "{\"id\":\"" + order.getId() + "\"}")
                .andExpect(jsonPath("$.code").value("200")).andReturn().getResponse().getContentAsString();
        assertEquals(order.getId(), JsonPath.read(body, "$.data"));
        DeliveryOrder revoked = deliveryOrderService.queryObjById(order.getId());
        assertEquals(1, revoked.getDeliveryStatus());
        assertNotEquals(order.getDeliveryOrderNo(), revoked.getDeliveryOrderNo());
        assertEquals(order.getDeliveryOrderNo(), revoked.getDeliveryOrderNoOld());
        assertTrue(revoked.getSapDeliveryOrderNo() == null || revoked.getSapDeliveryOrderNo().isEmpty());
    }

    /** a supplier system's rows: a carton of one barcode of the supplier's item per quantity, for the delivery order named */
    private String packing(String carton, String deliveryOrderNo, int... quantities) {
        // One JSON object per quantity: e.g. packing("C", null, 30, 20) gives two rows of carton C
        // with barcodes C0 and C1 and QTY 30 and 20, each with ADAYOME_ITEM_CODE as S plus the
        // material.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < quantities.length; i++) {
            // The first row opens the array with [ and later ones start with a comma; a null
            // delivery order number is appended as the bare word null, which is a JSON null,
            // otherwise it is quoted.
            rows.append(i == 0 ? "[" : ",").append("{\"COMPANY_CODE\":\"").append(supplier.sapCode).append("\",\"ADAYOME_ITEM_CODE\":\"S")
                    .append(supplier.material).append("\",\"CUSTOM_LOCATION_CODE\":\"L1\",\"CARTON_CODE\":\"").append(carton)
                    .append("\",\"BARCODE\":\"").append(carton).append(i).append("\",\"DATE_CODE\":\"D1\",\"PRODUCE_DATE\":\"2024-05-06\",\"QTY\":")
                    .append(quantities[i]).append(",\"FORYOUGE_ASNNO\":").append(deliveryOrderNo == null ? null : "\"" + deliveryOrderNo + "\"").append("}");
        }
        return rows.append("]").toString();
    }

    private ResultActions bindPackage(String token, String rows) throws Exception {
        // Posted without a session: the token query parameter alone must identify the supplier, by
        // its row in T_USB_KEY.
        return mvc.perform(post("/deliveryOrder/front/bindPackage").param("token", token).contentType(MediaType.APPLICATION_JSON).content(rows));
    }

    /**
     * Status and collection id of the delivery order with that number; queryForMap throws unless
     * exactly one row matches.
     */
    private Map<String, Object> order(String deliveryOrderNo) {
        return jdbcTemplate.queryForMap("select ID, DELIVERY_STATUS, COLLECTION_ID from T_DELIVERY_ORDER where DELIVERY_ORDER_NO = ?", deliveryOrderNo);
    }

    /**
     * Packing rows under one collection; a carton and each of its barcodes take one row each, as
     * the counts 3 and 2 below show.
     */
    private int boxes(Object collectionId) {
        return jdbcTemplate.queryForObject("select count(*) from t_adayo_delivery_packing where COLLECTION_ID = ?", Integer.class, collectionId);
    }

    @Test
    void aSupplierSystemMakesAndPacksDeliveryOrdersWhichArePushedToOa() throws Exception {
        // The material's weight and the delivery settings are inserted with the company id as ID,
        // which the cleanup deletes by.
        jdbcTemplate.update("insert into T_MATERIAL (ID, MATERIAL_CODE, WEIGHT, IS_ENABLE) values (?, ?, '2.5', 1)", supplier.companyId, supplier.material);
        // the supplier's delivery settings as the defaults, but that it may send without the check (VERIFY_DELIVERY_DISABLE)
        jdbcTemplate.update("insert into T_ADAYO_CREATE_DELIVERY_CONFIG (ID, MANUAL_CREATE_DISABLE, AUTO_CREATE_DISABLE, AUTO_LIMIT_CREATE_DISABLE,"
                + " VERIFY_DELIVERY_DISABLE, PLAN_LOCK, DELIVERY_LICENSE_NEW, COMPANY_CODE) values (?, 0, 0, 0, 1, 1, 1, ?)", supplier.companyId, supplier.srmCode);

        // two rows of one carton, sent in the supplier's session: a delivery order of 50 with the carton and its two barcodes, sent
        String created = call("/deliveryOrder/service/autoCreateDelivery", packing("W9BC" + supplier.srmCode, null, 30, 20))
                .andExpect(jsonPath("$.code").value("200")).andReturn().getResponse().getContentAsString();
        // The response carries the new order's number, which the checks below use to find it.
        String deliveryOrderNo = JsonPath.read(created, "$.data.deliveryOrderNo");
        Map<String, Object> order = order(deliveryOrderNo);
        assertEquals(3, ((java.lang.Number) order.get("DELIVERY_STATUS")).intValue());
        assertEquals(3, boxes(order.get("COLLECTION_ID")));
        assertEquals(0, new BigDecimal("50").compareTo(openQuantity("10")));

        // a delivery order made by hand is given the packing that the system sends with the supplier's USB key, and sent
        DeliveryOrder byHand = supplier.deliver(deliveryOrderService, "20", "15");
        // The collection id is set to a known value, so the packing bound to this order can be
        // counted by it.
        jdbcTemplate.update("update T_DELIVERY_ORDER set COLLECTION_ID = ? where ID = ?", supplier.companyId, byHand.getId());
        String token = "K" + supplier.companyId;
        // The token row is keyed by the supplier's SAP code, so the cleanup's first delete removes
        // it.
        jdbcTemplate.update("insert into T_USB_KEY (USB_KEY, COMPANY_SAP_CODE) values (?, ?)", token, supplier.sapCode);
        String rows = packing("W9BD" + supplier.srmCode, byHand.getDeliveryOrderNo(), 15);
        // A token missing from T_USB_KEY is refused with a message naming it; the same rows with
        // the stored token are accepted.
        bindPackage("X" + token, rows).andExpect(jsonPath("$.msg").value("未识别Token:X" + token));
        bindPackage(token, rows).andExpect(jsonPath("$.code").value("200"));
        assertEquals(3, ((java.lang.Number) order(byHand.getDeliveryOrderNo()).get("DELIVERY_STATUS")).intValue());
        // Two packing rows: the carton and its one barcode.
        assertEquals(2, boxes(supplier.companyId));

        // the first order's line pushed to OA by hand, which gives its OA id
        jdbcTemplate.update("insert into T_DELIVERY_TO_SUP (ID, DELIVERY_ORDER_NO, SHIPPING_DATE, QTY, ADAYO_ITEM_CODE, COMPANY_CODE)"
                + " values (?, ?, NOW(), 50, ?, ?)", supplier.companyId, deliveryOrderNo, supplier.material, supplier.sapCode);
        // The push finds the row by delivery order number and must write a positive OA id back
        // into the row inserted with the company id as ID.
        mvc.perform(post("/deliveryOrder/service/pushOrder2OA").param("deliveryOrderNo", deliveryOrderNo).session(session))
                .andExpect(jsonPath("$.code").value("200"));
        // OA_ID is read as text and parsed, so an empty value fails here with a
        // NumberFormatException rather than at the comparison.
        assertTrue(Integer.parseInt(jdbcTemplate.queryForObject("select OA_ID from T_DELIVERY_TO_SUP where ID = ?", String.class,
                supplier.companyId)) > 0);
    }

    /**
     * Builds a jxl .xls in memory: titles in row 0 and, in row 1, the material as text and the
     * quantity as a number (jxl cells take column, then row).
     */
    private static byte[] excel(String material, int quantity) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        WritableWorkbook workbook = Workbook.createWorkbook(out);
        WritableSheet sheet = workbook.createSheet("自动创建送货单", 0);
        sheet.addCell(new Label(0, 0, "物料号"));
        sheet.addCell(new Label(1, 0, "发货数"));
        sheet.addCell(new Label(0, 1, material));
        sheet.addCell(new Number(1, 1, quantity));
        // write puts the workbook into the stream, and the bytes are read only after close.
        workbook.write();
        workbook.close();
        return out.toByteArray();
    }
}
