package com.selbelor.huayang.delivery.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.huayang.delivery.InvoiceTestOrders;
import com.selbelor.huayang.delivery.command.NewSendInvoiceCommand;
import com.selbelor.huayang.login.controller.LoginSessions;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.test.web.servlet.MockMvc;

/** The invoice screens: a Hong Kong order line sent as an invoice, listed, printed, received in Hong Kong and cancelled. */
@SpringBootTest
@AutoConfigureMockMvc
class InvoiceOrderControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private OrderComandInvoker invoker;
    @Resource
    private UserDetailsService customUserDetailsService;

    private final ObjectMapper json = new ObjectMapper();

    private final InvoiceTestOrders invoices = new InvoiceTestOrders();

    private final List<String> files = new ArrayList<>();

    private MockHttpSession session;

    @BeforeEach
    void publishOrder() throws Exception {
        UserDetails admin = customUserDetailsService.loadUserByUsername("admin");
        SecurityContextHolder.getContext()
                .setAuthentication(new UsernamePasswordAuthenticationToken(admin, null, admin.getAuthorities()));
        invoices.publishOrder(invoker, jdbcTemplate);
        session = LoginSessions.admin(mvc);
    }

    @AfterEach
    void removeRows() {
        for (String id : files) {
            jdbcTemplate.update("delete from T_FILE_DATA where ID = ?", id);
        }
        invoices.remove(jdbcTemplate);
        SecurityContextHolder.clearContext();
    }

    private Map<String, Object> order(String id) {
        return jdbcTemplate.queryForMap("select * from T_DELIVERY_ORDER where ID = ?", id);
    }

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
        assertEquals(2, ((Number) order(deliveryOrder.getId()).get("DELIVERY_STATUS")).intValue());
        assertEquals(0, new BigDecimal("30").compareTo(invoices.line(jdbcTemplate, "ONWAY_QUANTITY")));

        String query = "{\"queryParams\":[{\"property\":\"deliveryOrderNo\",\"condition\":\"eq\",\"value\":\"" + deliveryOrder.getDeliveryOrderNo() + "\"}]}";
        mvc.perform(post("/invoiceOrder/service/findByPageForPurchase").session(session)
                .contentType(MediaType.APPLICATION_JSON).content(query))
                .andExpect(jsonPath("$.data.queryResult.length()").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].deliveryStatus").value(2))
                .andExpect(jsonPath("$.data.queryResult[0].items[0].deliveryQuantity").value(30));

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
        mvc.perform(post("/invoiceOrder/service/sendInvoiceForPurchase").session(session)
                .contentType(MediaType.APPLICATION_JSON).content(json.writeValueAsString(invoices.invoice("20"))))
                .andExpect(jsonPath("$.code").value("200"));

        Map<String, Object> sent = jdbcTemplate.queryForMap("select * from T_DELIVERY_ORDER where COMPANY_ID = ?", invoices.orders.supplierId);
        assertEquals("I", sent.get("TYPE"));
        assertEquals(2, ((Number) sent.get("DELIVERY_STATUS")).intValue());
        assertTrue(((String) sent.get("DELIVERY_ORDER_NO")).startsWith("I"));
        assertEquals("C0001", sent.get("PUR_COMPANY_ID"));
        assertEquals(0, new BigDecimal("80").compareTo(invoices.line(jdbcTemplate, "DELIVERY_AMOUNT")));
        assertEquals(0, new BigDecimal("20").compareTo(invoices.line(jdbcTemplate, "ONWAY_QUANTITY")));
        assertEquals(0, new BigDecimal("20").compareTo(jdbcTemplate.queryForObject(
                "select TOTAL_QUANTITY from T_DELIVERY_PACKAGE where DELIVERY_ORDER_NO = ?", BigDecimal.class, sent.get("DELIVERY_ORDER_NO"))));
    }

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

        assertPdf(mvc.perform(post("/invoiceOrder/service/packageListPrint2").session(session)
                .contentType(MediaType.APPLICATION_JSON).content("[{\"id\":\"" + deliveryOrder.getId() + "\"}]"))
                .andExpect(jsonPath("$.code").value("200")).andReturn().getResponse().getContentAsString());
    }

    @Test
    void receiptInHongKongSavesTheLoadingListAndPlansTheLoading() throws Exception {
        DeliveryOrder deliveryOrder = sentInvoice();

        mvc.perform(post("/invoiceOrder/front/receiveGoods").contentType(MediaType.APPLICATION_JSON)
                .content("{\"deliveryIds\":[\"" + deliveryOrder.getId() + "\"],\"storeNo\":\"" + invoices.storeNo + "\"}"))
                .andExpect(jsonPath("$.code").value("200"))
                .andExpect(jsonPath("$.data").value("操作成功"));

        Map<String, Object> received = order(deliveryOrder.getId());
        assertEquals(1, ((Number) received.get("IS_HK")).intValue());
        assertEquals(invoices.storeNo, received.get("STORE_NO"));
        Map<String, Object> list = jdbcTemplate.queryForMap(
                "select count(*) N, sum(TOTAL_QUANTITY) Q, max(SHOW_SUM) B, max(STORE_NO) S from T_ADAYO_INVOICE_LIST where DELIVERY_NO = ?",
                deliveryOrder.getDeliveryOrderNo());
        assertEquals(1L, ((Number) list.get("N")).longValue());
        assertEquals(0, new BigDecimal("30").compareTo((BigDecimal) list.get("Q")));
        assertEquals("1", list.get("B"));
        assertEquals(invoices.storeNo, list.get("S"));
        assertEquals(1, jdbcTemplate.queryForObject("select count(*) from T_LOADING_PLAN where DELIVERY_ORDER_NO = ?",
                Integer.class, deliveryOrder.getDeliveryOrderNo()));
    }
}
