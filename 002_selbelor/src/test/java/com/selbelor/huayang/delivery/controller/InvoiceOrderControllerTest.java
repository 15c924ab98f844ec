package com.selbelor.huayang.delivery.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.msg.websocket.manager.WsSessionManager;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.huayang.delivery.InvoiceTestOrders;
import com.selbelor.huayang.delivery.command.NewSendInvoiceCommand;
import com.selbelor.huayang.login.controller.LoginSessions;
import com.selbelor.huayang.msg.SmtpDeliveries;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.socket.TextMessage;
import org.springframework.web.socket.WebSocketSession;

/**
 * The invoice screens: Hong Kong order lines (of 2.5 and 4 a piece) sent as an invoice, listed, printed, received in
 * Hong Kong, cancelled, revoked and sent again; an invoice made from the supplier's sheet, printed and exported with
 * its prices; invoices saved as previewed: a loading order over two is confirmed to the supplier by mail, and one sent
 * by the supplier tells the buyer of its line without a delivery plan.
 */
@SpringBootTest
@AutoConfigureMockMvc
class InvoiceOrderControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private OrderComandInvoker invoker;
    /**
     * Loads the admin account whose details become the test thread's authentication before the
     * order is published.
     */
    @Resource
    private UserDetailsService customUserDetailsService;
    /**
     * The application's WebSocket session registry; the last test registers a mocked page in it to
     * catch what sending pushes to the buyer.
     */
    @Resource
    private WsSessionManager wsSessionManager;

    /**
     * Serialises id lists into request bodies and reads the data node out of responses.
     */
    private final ObjectMapper json = new ObjectMapper();

    /**
     * Fixture holding the published order, its supplier, store, collection and key; its helpers
     * add the invoices, material and supplier-account rows the tests build on.
     */
    private final InvoiceTestOrders invoices = new InvoiceTestOrders();

    /**
     * Ids of FileData rows produced by print and export calls, deleted after each test.
     */
    private final List<String> files = new ArrayList<>();

    private MockHttpSession session;

    @BeforeEach
    void publishOrder() throws Exception {
        // The three-argument token is created already authenticated, so code run directly in this
        // thread, such as the commands publishOrder invokes, sees the admin as the current user.
        UserDetails admin = customUserDetailsService.loadUserByUsername("admin");
        SecurityContextHolder.getContext()
                .setAuthentication(new UsernamePasswordAuthenticationToken(admin, null, admin.getAuthorities()));
        invoices.publishOrder(invoker, jdbcTemplate, new BigDecimal("2.5"), new BigDecimal("4"));
        session = LoginSessions.admin(mvc);
    }

    @AfterEach
    void removeRows() {
        // Every file recorded by assertPdf or the export test is dropped by id, even when the test
        // failed after recording it.
        for (String id : files) {
            jdbcTemplate.update("delete from T_FILE_DATA where ID = ?", id);
        }
        // Plans imported under SAP code 100028 and the purchase reference with the supplier's id
        // as ID, both from the last test.
        jdbcTemplate.update("delete from T_MATERIAL_PLAN where SUP_COMPANY_CODE = '100028'");
        jdbcTemplate.update("delete from T_COMPANY_PUR_REF where ID = ?", invoices.orders.supplierId);
        invoices.remove(jdbcTemplate);
        // Cleared last, so the next test's context starts empty whichever helper changed it.
        SecurityContextHolder.clearContext();
    }

    /**
     * Every column of one delivery order; number columns come back as driver-chosen Number
     * subclasses, hence the intValue calls on them.
     */
    private Map<String, Object> order(String id) {
        return jdbcTemplate.queryForMap("select * from T_DELIVERY_ORDER where ID = ?", id);
    }

    /**
     * An invoice of 30 saved by the fixture and sent by command, not through a controller, for the
     * print and receipt tests.
     */
    private DeliveryOrder sentInvoice() {
        DeliveryOrder deliveryOrder = invoices.savedInvoice(invoker, jdbcTemplate, "30");
        invoker.invoke(new NewSendInvoiceCommand(deliveryOrder));
        return deliveryOrder;
    }

    @Test
    void supplierSendsABatchThatIsListedAndCancelled() throws Exception {
        DeliveryOrder deliveryOrder = invoices.savedInvoice(invoker, jdbcTemplate, "30");
        assertEquals(0, new BigDecimal("70").compareTo(invoices.line(jdbcTemplate, "DELIVERY_AMOUNT")));

        // type 1: the checked send, which sends as the order's supplier without the include module's send limit
        mvc.perform(post("/invoiceOrder/service/sendDeliveryForBatchNew").param("type", "1").session(session)
                .contentType(MediaType.APPLICATION_JSON).content(json.writeValueAsString(List.of(deliveryOrder.getId()))))
                .andExpect(jsonPath("$.code").value("200"));
        // Status 2 after the send, and the 30 is now on the way on the line.
        assertEquals(2, ((Number) order(deliveryOrder.getId()).get("DELIVERY_STATUS")).intValue());
        assertEquals(0, new BigDecimal("30").compareTo(invoices.line(jdbcTemplate, "ONWAY_QUANTITY")));

        // Filters on the exact delivery order number, so the listing holds only this invoice.
        String query = "{\"queryParams\":[{\"property\":\"deliveryOrderNo\",\"condition\":\"eq\",\"value\":\"" + deliveryOrder.getDeliveryOrderNo() + "\"}]}";
        mvc.perform(post("/invoiceOrder/service/findByPageForPurchase").session(session)
                .contentType(MediaType.APPLICATION_JSON).content(query))
                .andExpect(jsonPath("$.data.queryResult.length()").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].deliveryStatus").value(2))
                .andExpect(jsonPath("$.data.queryResult[0].items[0].deliveryQuantity").value(30));

        // Cancellation disables the order (IS_ENABLE 0) and hands its 30 back: open returns to 100
        // and on the way to 0, and the listing then finds nothing.
        mvc.perform(post("/invoiceOrder/service/cancellationDeliveryForBatch").session(session)
                .contentType(MediaType.APPLICATION_JSON).content(json.writeValueAsString(List.of(deliveryOrder.getId()))))
                .andExpect(jsonPath("$.code").value("200"));
        assertEquals(0, ((Number) order(deliveryOrder.getId()).get("IS_ENABLE")).intValue());
        assertEquals(0, new BigDecimal("100").compareTo(invoices.line(jdbcTemplate, "DELIVERY_AMOUNT")));
        assertEquals(0, BigDecimal.ZERO.compareTo(invoices.line(jdbcTemplate, "ONWAY_QUANTITY")));
        mvc.perform(post("/invoiceOrder/service/findByPageForPurchase").session(session)
                .contentType(MediaType.APPLICATION_JSON).content(query))
                .andExpect(jsonPath("$.data.queryResult.length()").value(0));
    }

    @Test
    void purchaserSendsAnInvoiceForTheSupplier() throws Exception {
        // The purchaser's send takes an invoice of 20 straight to status 2, with no separate save.
        mvc.perform(post("/invoiceOrder/service/sendInvoiceForPurchase").session(session)
                .contentType(MediaType.APPLICATION_JSON).content(json.writeValueAsString(invoices.invoice("20"))))
                .andExpect(jsonPath("$.code").value("200"));

        // The supplier has only this one delivery order, so queryForMap by company id finds
        // exactly one row.
        Map<String, Object> sent = jdbcTemplate.queryForMap("select * from T_DELIVERY_ORDER where COMPANY_ID = ?", invoices.orders.supplierId);
        assertEquals("I", sent.get("TYPE"));
        assertEquals(2, ((Number) sent.get("DELIVERY_STATUS")).intValue());
        // The number starts with I, like the type.
        assertTrue(((String) sent.get("DELIVERY_ORDER_NO")).startsWith("I"));
        assertEquals("C0001", sent.get("PUR_COMPANY_ID"));
        assertEquals(0, new BigDecimal("80").compareTo(invoices.line(jdbcTemplate, "DELIVERY_AMOUNT")));
        assertEquals(0, new BigDecimal("20").compareTo(invoices.line(jdbcTemplate, "ONWAY_QUANTITY")));
        // The package row made with the invoice holds the same 20.
        assertEquals(0, new BigDecimal("20").compareTo(jdbcTemplate.queryForObject(
                "select TOTAL_QUANTITY from T_DELIVERY_PACKAGE where DELIVERY_ORDER_NO = ?", BigDecimal.class, sent.get("DELIVERY_ORDER_NO"))));
    }

    /**
     * Reads the response's data list as FileData, expects exactly one file, records it for cleanup
     * and checks that the file begins with the %PDF signature.
     */
    private void assertPdf(String response) throws Exception {
        List<FileData> fileData = json.readerForListOf(FileData.class).readValue(json.readTree(response).get("data"));
        assertEquals(1, fileData.size());
        files.add(fileData.get(0).getId());
        byte[] pdf = Files.readAllBytes(fileData.get(0).toFile().toPath());
        assertEquals("%PDF", new String(pdf, 0, 4));
    }

    @Test
    void theInvoiceAndItsPackingListArePrinted() throws Exception {
        DeliveryOrder deliveryOrder = sentInvoice();
        String item = jdbcTemplate.queryForObject("select ID from T_DELIVERY_ORDER_ITEM where DELIVERY_ORDER_ID = ?", String.class, deliveryOrder.getId());
        String print = "[{\"id\":\"" + deliveryOrder.getId() + "\",\"companyId\":\"" + invoices.orders.supplierId + "\",\"companyCode\":\""
                + invoices.orders.supplierCode + "\",\"deliveryOrderNo\":\"" + deliveryOrder.getDeliveryOrderNo() + "\",\"items\":[{\"id\":\"" + item
                + "\",\"purOrderNo\":\"" + invoices.orders.orderNo + "\",\"purOrderItemNo\":\"10\",\"materialNo\":\"W2-MAT\",\"deliveryQuantity\":30,\"taxPrice\":1}]}]";
        assertPdf(mvc.perform(post("/invoiceOrder/service/invoicePrint").session(session)
                .contentType(MediaType.APPLICATION_JSON).content(print))
                .andExpect(jsonPath("$.code").value("200")).andReturn().getResponse().getContentAsString());

        // The packing list needs only the order id.
        assertPdf(mvc.perform(post("/invoiceOrder/service/packageListPrint2").session(session)
                .contentType(MediaType.APPLICATION_JSON).content("[{\"id\":\"" + deliveryOrder.getId() + "\"}]"))
                .andExpect(jsonPath("$.code").value("200")).andReturn().getResponse().getContentAsString());
    }

    @Test
    void receiptInHongKongSavesTheLoadingListAndPlansTheLoading() throws Exception {
        DeliveryOrder deliveryOrder = sentInvoice();

        // The front receiving endpoint is called without a session; it marks the invoice as
        // received in Hong Kong at the fixture's store.
        mvc.perform(post("/invoiceOrder/front/receiveGoods").contentType(MediaType.APPLICATION_JSON)
                .content("{\"deliveryIds\":[\"" + deliveryOrder.getId() + "\"],\"storeNo\":\"" + invoices.storeNo + "\"}"))
                .andExpect(jsonPath("$.code").value("200"))
                .andExpect(jsonPath("$.data").value("操作成功"));

        Map<String, Object> received = order(deliveryOrder.getId());
        assertEquals(1, ((Number) received.get("IS_HK")).intValue());
        assertEquals(invoices.storeNo, received.get("STORE_NO"));
        // One invoice-list row for the delivery, totalling the 30, with SHOW_SUM 1 and the store;
        // a single loading plan is made for the same delivery.
        Map<String, Object> list = jdbcTemplate.queryForMap(
                "select count(*) N, sum(TOTAL_QUANTITY) Q, max(SHOW_SUM) B, max(STORE_NO) S from T_ADAYO_INVOICE_LIST where DELIVERY_NO = ?",
                deliveryOrder.getDeliveryOrderNo());
        assertEquals(1L, ((Number) list.get("N")).longValue());
        assertEquals(0, new BigDecimal("30").compareTo((BigDecimal) list.get("Q")));
        assertEquals("1", list.get("B"));
        assertEquals(invoices.storeNo, list.get("S"));
        assertEquals(1, jdbcTemplate.queryForObject("select count(*) from T_LOADING_PLAN where DELIVERY_ORDER_NO = ?",
                Integer.class, deliveryOrder.getDeliveryOrderNo()));

        // the loading list rebuilt from the collected packing
        jdbcTemplate.update("update T_ADAYO_INVOICE_LIST set TOTAL_QUANTITY = 0 where DELIVERY_NO = ?", deliveryOrder.getDeliveryOrderNo());
        // With the list's total zeroed, the rebuild restores 30 from the collection named in the
        // request; it reports a type of success rather than a code.
        mvc.perform(post("/invoiceOrder/service/rebuildInvoiceList").session(session).contentType(MediaType.APPLICATION_JSON)
                .content("[{\"id\":\"" + deliveryOrder.getId() + "\",\"deliveryOrderNo\":\"" + deliveryOrder.getDeliveryOrderNo()
                        + "\",\"collectionId\":\"" + invoices.collectionId + "\",\"deliveryStatus\":2}]"))
                .andExpect(jsonPath("$.data.type").value("success"));
        assertEquals(0, new BigDecimal("30").compareTo(jdbcTemplate.queryForObject(
                "select TOTAL_QUANTITY from T_ADAYO_INVOICE_LIST where DELIVERY_NO = ?", BigDecimal.class, deliveryOrder.getDeliveryOrderNo())));
    }

    /**
     * The checked send (type 1) of one invoice id, as admin.
     */
    private void checkedSend(String id) throws Exception {
        mvc.perform(post("/invoiceOrder/service/sendDeliveryForBatchNew").param("type", "1").session(session)
                .contentType(MediaType.APPLICATION_JSON).content("[\"" + id + "\"]"))
                .andExpect(jsonPath("$.code").value("200"));
    }

    private List<Integer> lines(String column) {
        return jdbcTemplate.queryForList("select " + column + " from T_SUPPLIER_ORDER_ITEM where ORDER_NO = ? order by ORDER_ITEM_NO",
                Integer.class, invoices.orders.orderNo);
    }

    /** the supplier's sheet with the import template's titles: 30 of line 10 and 20 of line 20 for one invoice; gives the invoice's id */
    private String sheetInvoice() throws Exception {
        // the requests run as their sessions' users
        SecurityContextHolder.getContext().setAuthentication(null);
        // SAP numbers order lines with five digits; the sheet gives them as typed
        jdbcTemplate.update("update T_SUPPLIER_ORDER_ITEM set ORDER_ITEM_NO = concat('000', ORDER_ITEM_NO) where ORDER_NO = ?", invoices.orders.orderNo);
        // The fixture's material and supplier-account rows, needed before the supplier can log in
        // and import.
        invoices.material(jdbcTemplate);
        invoices.supplierAccount(jdbcTemplate);
        // getSession(false) returns the session the login created, which carries the supplier's
        // login to the next requests.
        MockHttpSession supplier = (MockHttpSession) mvc.perform(get("/oauth2/front/defaultLogin").param("userName", invoices.orders.supplierCode))
                .andExpect(jsonPath("$.code").value("200")).andReturn().getRequest().getSession(false);
        // The template is fetched as the supplier and read with jxl; only its first row, the
        // titles, is used.
        Sheet template = Workbook.getWorkbook(new ByteArrayInputStream(mvc.perform(get("/invoiceOrder/service/getImportExcelTemplate")
                .session(supplier)).andReturn().getResponse().getContentAsByteArray())).getSheet(0);
        ByteArrayOutputStream xls = new ByteArrayOutputStream();
        WritableWorkbook workbook = Workbook.createWorkbook(xls);
        WritableSheet sheet = workbook.createSheet("导入模板", 0);
        // Per row: line number, material, quantity and two further values, written into columns 1,
        // 2, 4, 5 and 7 of the row built below.
        String[][] rows = {{"10", "W2-MAT", "30", "CN", "2"}, {"20", "W2-MAT2", "20", "JP", "1"}};
        // The title row is copied exactly as the template gives it.
        for (int col = 0; col < template.getColumns(); col++) {
            sheet.addCell(new Label(col, 0, template.getCell(col, 0).getContents()));
        }
        for (int row = 0; row < rows.length; row++) {
            // Ten text cells per row: order number, line, material, W9, quantity, the first
            // per-row value, a fixed 1, the second per-row value, the invoice number W9INV plus
            // the fixture key, and the store.
            String[] cells = {invoices.orders.orderNo, rows[row][0], rows[row][1], "W9", rows[row][2], rows[row][3], "1", rows[row][4],
                "W9INV" + invoices.key, invoices.storeNo};
            for (int col = 0; col < cells.length; col++) {
                sheet.addCell(new Label(col, row + 1, cells[col]));
            }
        }
        workbook.write();
        workbook.close();
        // Uploaded with flag=true as the supplier; success is checked on the data text, not on a
        // code.
        mvc.perform(multipart("/invoiceOrder/service/importExcel").file(new MockMultipartFile("file", "invoice.xls", "application/vnd.ms-excel",
                xls.toByteArray())).param("flag", "true").session(supplier))
                .andExpect(jsonPath("$.data").value("操作成功"));
        // The import made the supplier's only delivery order, so queryForObject finds one id; it
        // throws if there are none or several.
        return jdbcTemplate.queryForObject("select ID from T_DELIVERY_ORDER where COMPANY_ID = ?", String.class, invoices.orders.supplierId);
    }

    @Test
    void anInvoiceMadeFromATwoRowSheetIsPrintedAndExportedWithItsPrices() throws Exception {
        String id = sheetInvoice();
        Map<String, Object> invoice = order(id);
        // The invoice number from the sheet is kept on the order.
        assertEquals("W9INV" + invoices.key, invoice.get("IMPORT_INVOICE_NO"));
        assertEquals(Arrays.asList(70, 80), lines("DELIVERY_AMOUNT"));
        assertEquals(Arrays.asList(new BigDecimal("0.075"), new BigDecimal("0.080")), jdbcTemplate.queryForList(
                "select round(NET_WEIGHT, 3) from T_ADAYO_INVOICE_LIST where DELIVERY_NO = ? order by DELIVERY_ORDER_ITEM_NO",
                BigDecimal.class, invoice.get("DELIVERY_ORDER_NO")));
        // Sent before it is listed, printed and exported.
        checkedSend(id);

        String query = "{\"queryParams\":[{\"property\":\"deliveryOrderNo\",\"condition\":\"eq\",\"value\":\"" + invoice.get("DELIVERY_ORDER_NO") + "\"}]}";
        String listed = mvc.perform(post("/invoiceOrder/service/findByPageForPurchase").session(session)
                .contentType(MediaType.APPLICATION_JSON).content(query)).andReturn().getResponse().getContentAsString();
        // The print payload is the listed row itself, wrapped in a one-element array, so it
        // carries the prices the listing returns.
        String printed = mvc.perform(post("/invoiceOrder/service/invoicePrint").session(session).contentType(MediaType.APPLICATION_JSON)
                .content("[" + json.readTree(listed).at("/data/queryResult/0") + "]"))
                .andExpect(jsonPath("$.code").value("200")).andReturn().getResponse().getContentAsString();
        FileData pdf = json.readerForListOf(FileData.class).<List<FileData>>readValue(json.readTree(printed).get("data")).get(0);
        files.add(pdf.getId());
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.toFile().getPath()), 1);
        // Page 1 must show quantity, unit price and amount per line (30 2.5 75 and 20 4 80) and a
        // TOTAL of 30 + 20 = 50 pieces and 75 + 80 = 155; \b keeps 75 from matching inside 175,
        // and the page text is the failure message.
        assertTrue(text.matches("(?s).*\\b30\\s+2\\.5\\s+75\\b.*") && text.matches("(?s).*\\b20\\s+4\\s+80\\b.*")
                && text.matches("(?s).*TOTAL\\s+50\\s+155\\b.*"), text);

        String exported = mvc.perform(post("/invoiceOrder/service/downloadExcelBySelect").session(session)
                .contentType(MediaType.APPLICATION_JSON).content("[\"" + id + "\"]"))
                .andExpect(jsonPath("$.code").value("200")).andReturn().getResponse().getContentAsString();
        // For the export, data is one FileData object, not a list.
        FileData xls = json.treeToValue(json.readTree(exported).get("data"), FileData.class);
        files.add(xls.getId());
        Sheet sheet = Workbook.getWorkbook(xls.toFile()).getSheet(0);
        // jxl's getCell takes column, then row: column 13 of rows 2 and 3 holds the unit prices
        // 2.5 and 4, and column 14 of row 4 holds the total 155 with three decimals.
        assertEquals(0, new BigDecimal("2.5").compareTo(new BigDecimal(sheet.getCell(13, 2).getContents())));
        assertEquals(0, new BigDecimal("4").compareTo(new BigDecimal(sheet.getCell(13, 3).getContents())));
        assertEquals("155.000", sheet.getCell(14, 4).getContents());
    }

    @Test
    void aRevokedInvoiceSentAgainIsOnTheWayOnce() throws Exception {
        String id = sheetInvoice();
        checkedSend(id);
        // Revoked with type 2 and then type 1, and both calls must succeed; afterwards the invoice
        // is in status 1 and can be sent again.
        for (String type : new String[] {"2", "1"}) {
            mvc.perform(post("/deliveryOrder/service/revoke").param("type", type).session(session).contentType(MediaType.APPLICATION_JSON)
                    .content("{\"id\":\"" + id + "\"}"))
                    .andExpect(jsonPath("$.code").value("200"));
        }
        assertEquals(1, ((Number) order(id).get("DELIVERY_STATUS")).intValue());
        checkedSend(id);
        assertEquals(2, ((Number) order(id).get("DELIVERY_STATUS")).intValue());
        // On the way is 30 and 20, each line's quantity once; counting the first send as well
        // would give 60 and 40.
        assertEquals(Arrays.asList(30, 20), lines("ONWAY_QUANTITY"));
    }

    /** an invoice of the order lines, saved as the screen previews it */
    private void invoice(MockHttpSession by, List<String> orderItemIds) throws Exception {
        // The preview's data node is posted back unchanged to saveDelivery; both calls run under
        // the session by, so either admin or the supplier can be the maker.
        String previewed = mvc.perform(post("/invoiceOrder/service/createInvoiceData").session(by)
                .contentType(MediaType.APPLICATION_JSON).content(json.writeValueAsString(orderItemIds)))
                .andExpect(jsonPath("$.code").value("200")).andReturn().getResponse().getContentAsString();
        mvc.perform(post("/invoiceOrder/service/saveDelivery").session(by)
                .contentType(MediaType.APPLICATION_JSON).content(json.readTree(previewed).get("data").toString()))
                .andExpect(jsonPath("$.code").value("200"));
    }

    private List<String> orderItemIds() {
        return jdbcTemplate.queryForList("select ID from T_SUPPLIER_ORDER_ITEM where ORDER_NO = ? order by ORDER_ITEM_NO",
                String.class, invoices.orders.orderNo);
    }

    /**
     * Ids of every delivery order of the supplier, in no set order.
     */
    private List<String> invoiceIds() {
        return jdbcTemplate.queryForList("select ID from T_DELIVERY_ORDER where COMPANY_ID = ?", String.class, invoices.orders.supplierId);
    }

    /**
     * Posts JSON as admin, requires code 200 and returns the data node re-serialised as JSON, so a
     * string result comes back in quotes and is read with readTree(...).asText().
     */
    private String call(String path, String body) throws Exception {
        return json.readTree(mvc.perform(post(path).session(session).contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(jsonPath("$.code").value("200")).andReturn().getResponse().getContentAsString()).get("data").toString();
    }

    @Test
    void aConfirmedLoadingOrderOverTwoInvoicesMailsTheSupplier() throws Exception {
        invoices.supplierAccount(jdbcTemplate);
        // The supplier's mail address, which the confirmation is expected to mail.
        jdbcTemplate.update("update T_USER set EMAIL = 'w28-sup@localhost' where ID = ?", invoices.orders.supplierId);
        // One invoice per order line, giving the two invoices that the loading order will hold.
        for (String orderItemId : orderItemIds()) {
            invoice(session, List.of(orderItemId));
        }
        // a Hong Kong loading plan of each invoice, by the invoice's id
        jdbcTemplate.update("insert into T_LOADING_PLAN (ID, DELIVERY_ORDER_NO, INVOICE_NO, STORE_NO, IS_ENABLE, LOADING_STATUS, LOADING_PLAN_TIME)"
                + " select ID, DELIVERY_ORDER_NO, DELIVERY_ORDER_NO, ?, 1, 0, NOW() from T_DELIVERY_ORDER where COMPANY_ID = ?",
                invoices.storeNo, invoices.orders.supplierId);
        // The preview's data is fed unchanged into create, whose data is the new loading order's
        // id as a JSON string; asText strips its quotes.
        String loadingOrderId = json.readTree(call("/loadingOrder/service/create",
                call("/loadingOrder/service/preview", json.writeValueAsString(invoiceIds())))).asText();

        // SmtpDeliveries is closed by try-with-resources; while it is open, the confirmation must
        // produce exactly one mail, to the supplier.
        try (SmtpDeliveries smtp = new SmtpDeliveries()) {
            call("/loadingOrder/service/confirm", "[\"" + loadingOrderId + "\"]");
            assertEquals(List.of("w28-sup@localhost"), smtp.mails());
        }
    }

    @Test
    void sendingTellsTheBuyerOfTheLineWhoseMaterialHasNoPlan() throws Exception {
        // line 10 of material 10000028, which SAP plans, line 20 of W2-MAT2
        invoices.material(jdbcTemplate);
        jdbcTemplate.update("update T_MATERIAL set MATERIAL_CODE = '10000028' where ID = ?", "W9M" + invoices.key);
        jdbcTemplate.update("update T_SUPPLIER_ORDER_ITEM set MATERIAL_CODE = '10000028' where ID = ?", invoices.orderItemId);
        // Names copy the codes on both lines, so messages name W2-MAT2 by its code.
        jdbcTemplate.update("update T_SUPPLIER_ORDER_ITEM set MATERIAL_NAME = MATERIAL_CODE where ORDER_NO = ?", invoices.orders.orderNo);
        // Links the supplier to purchasing company C0001 and user U0001 under project 6, with the
        // supplier's id as ID so the cleanup finds it.
        jdbcTemplate.update("insert into T_COMPANY_PUR_REF (ID, PROJECT_ID, PUR_COMPANY_ID, SUP_COMPANY_ID, USER_ID) values (?, '6', 'C0001', ?, 'U0001')",
                invoices.orders.supplierId, invoices.orders.supplierId);
        // SAP's plans of the supplier (SAP code 100028) for 10000028, as they arrived yesterday: 100 for yesterday
        jdbcTemplate.update("update T_COMPANY set COMPANY_SAP_CODE = '100028' where ID = ?", invoices.orders.supplierId);
        // Imports SAP's plans for SAP code 100028, run as admin.
        call("/materialPlan/service/testImportFromSap", "[\"100028\"]");
        // Every imported plan is moved back one day and given 100 planned.
        jdbcTemplate.update("update T_MATERIAL_PLAN set PLAN_DATE = PLAN_DATE - interval 1 day, PLAN_NUM = 100 where SUP_COMPANY_CODE = '100028'");

        // the supplier makes the invoice of both lines and sends it
        SecurityContextHolder.getContext().setAuthentication(null);
        invoices.supplierAccount(jdbcTemplate);
        MockHttpSession supplier = (MockHttpSession) mvc.perform(get("/oauth2/front/defaultLogin").param("userName", invoices.orders.supplierCode))
                .andExpect(jsonPath("$.code").value("200")).andReturn().getRequest().getSession(false);
        invoice(supplier, orderItemIds());
        // A mocked open page registered under user admin and the fixture key catches what the send
        // pushes.
        WebSocketSession page = mock(WebSocketSession.class);
        when(page.isOpen()).thenReturn(true);
        wsSessionManager.add("admin", invoices.key, page);
        // Removed in finally, so a failed send does not leave the mock in the shared registry for
        // later tests.
        try {
            mvc.perform(post("/invoiceOrder/service/sendDeliveryForBatchNew").param("type", "1").session(supplier)
                    .contentType(MediaType.APPLICATION_JSON).content(json.writeValueAsString(invoiceIds())))
                    .andExpect(jsonPath("$.code").value("200"));
        } finally {
            wsSessionManager.remove("admin", invoices.key);
        }
        // verify requires exactly one sendMessage on the page, and the captor keeps that message;
        // its /data/data/content names W2-MAT2, the line with no plan.
        ArgumentCaptor<TextMessage> message = ArgumentCaptor.forClass(TextMessage.class);
        verify(page).sendMessage(message.capture());
        assertEquals("物料W2-MAT2没有交货计划", json.readTree(message.getValue().getPayload()).at("/data/data/content").asText());
    }
}
