/*
 * Exercises the purchaser's order endpoints through MockMvc with an admin session. The first test
 * imports an order with PurchaseTestOrders and watches it leave the to-be-sent list once
 * published. The second creates a supplier company, asks HySapService to notify two fixed order
 * numbers and waits for their lines to be stored. It then prints the orders as PDFs and changes
 * one line's quantity. IDs of stored PDFs are collected in files, and removeRows deletes the rows
 * of both tests, whichever test ran.
 */
package com.selbelor.base.purchase.web.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.file.web.controller.StoredPdfs;
import com.selbelor.base.purchase.PurchaseTestOrders;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.command.order.BatchSendOrderCommand;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.huayang.common.service.HySapService;
import com.selbelor.huayang.login.controller.LoginSessions;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * The purchaser's orders: the list of orders waiting to be published, before and after publishing one;
 * orders from SAP printed (SAP's PDF, stored and served) and a line changed once SAP agrees.
 */
@SpringBootTest
@AutoConfigureMockMvc
class PurchaseOrderHeaderControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private OrderComandInvoker invoker;
    @Resource
    private HySapService hySapService;
    @Resource
    private CompanyService companyService;

    private final PurchaseTestOrders orders = new PurchaseTestOrders();

    /**
     * IDs of PDFs stored during a test, deleted after it.
     */
    private final List<String> files = new ArrayList<>();

    @AfterEach
    void removeRows() {
        orders.remove(jdbcTemplate);
        // The two fixed order numbers are not this instance's orderNo, so remove does not reach
        // their rows.
        for (String table : new String[] {"T_BASE_PUR_ORDER_ITEM", "T_BASE_PUR_ORDER"}) {
            jdbcTemplate.update("delete from " + table + " where ORDER_NO in ('4500000001', '4500000002')");
        }
        files.forEach(id -> jdbcTemplate.update("delete from T_FILE_DATA where ID = ?", id));
        companyService.deleteObjById("W20-SUP-100001");
    }

    private ResultActions toBeSent() throws Exception {
        // Filters by this instance's order number, so only its own order counts. The 200 check is
        // made here and callers add their own checks. Each call logs in a new admin session.
        return mvc.perform(post("/purchaseOrderHeader/service/findTobeSentOrderByPage").session(LoginSessions.admin(mvc))
                .param("pageNo", "1").param("pageSize", "10").param("orderNo", orders.orderNo))
                .andExpect(jsonPath("$.code").value("200"));
    }

    @Test
    void importedOrderWaitsUntilPublished() throws Exception {
        PurchaseOrder order = orders.importOrder(invoker, jdbcTemplate, new BigDecimal("100"));
        // Before publishing, the order is listed once, with send status 1.
        toBeSent().andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].orderSendStatus").value(1));

        invoker.invoke(new BatchSendOrderCommand(Collections.singletonList(order.getId())));

        // Once published, the order leaves the list, and its supplier line has all 100 left to
        // deliver.
        toBeSent().andExpect(jsonPath("$.data.rowCount").value(0));
        // BigDecimal.equals compares scale as well, so this also checks that the column reads back
        // with six decimals.
        assertEquals(new BigDecimal("100.000000"), jdbcTemplate.queryForObject(
                "select DELIVERY_AMOUNT from T_SUPPLIER_ORDER_ITEM where ORDER_ID = ?", BigDecimal.class, order.getId()));
    }

    private ResultActions call(MockHttpSession session, String route, String json) throws Exception {
        return mvc.perform(post("/purchaseOrderHeader/service/" + route).session(session)
                .contentType(MediaType.APPLICATION_JSON).content(json));
    }

    /**
     * Reads the stored file's ID from the answer and records it for cleanup before fetching its
     * text, so the file is deleted even if reading it fails.
     */
    private String printed(ResultActions result) throws Exception {
        String id = JsonPath.read(result.andExpect(jsonPath("$.code").value("200"))
                .andReturn().getResponse().getContentAsString(), "$.data.id");
        files.add(id);
        return StoredPdfs.text(mvc, id);
    }

    @Test
    void ordersFromSapArePrintedAndALineChangesOnceSapAgrees() throws Exception {
        Company supplier = new Company();
        supplier.setId("W20-SUP-100001");
        supplier.setProjectId("6");
        supplier.setCompanySapCode("100001");
        supplier.setIsEnable(1);
        companyService.addObj(supplier);
        for (String orderNo : new String[] {"4500000001", "4500000002"}) {
            // Sends one notification per fixed order number, keyed W20- plus the number; the loop
            // below waits for their lines to appear.
            hySapService.notify("W20-" + orderNo, "ZSRM_PO_OUT", orderNo, null, null);
        }
        String lines = "select count(*) from T_BASE_PUR_ORDER_ITEM where ORDER_NO in ('4500000001', '4500000002')";
        // Polls every 500 ms, up to 60 times (30 seconds at most), until at least three lines of
        // the two orders exist. Running out of tries does not fail here; the assertions below do.
        for (int i = 0; i < 60 && jdbcTemplate.queryForObject(lines, Integer.class) < 3; i++) {
            Thread.sleep(500);
        }
        MockHttpSession admin = LoginSessions.admin(mvc);
        // Body of one order for the print routes, with the order number filled in by
        // String.format.
        String order = "{\"orderNo\":\"%s\",\"supShortName\":\"Supplier One\",\"companyId\":\"C0001\",\"projectId\":\"6\"}";

        String both = printed(call(admin, "printPdfForBatch",
                "[" + String.format(order, "4500000001") + "," + String.format(order, "4500000002") + "]"));
        // The printed text serves as the failure message.
        assertTrue(both.contains("4500000001") && both.contains("4500000002"), both);
        assertTrue(printed(call(admin, "printPdf", String.format(order, "4500000002"))).contains("4500000002"));

        String lineId = jdbcTemplate.queryForObject("select ID from T_BASE_PUR_ORDER_ITEM where ORDER_NO = '4500000001'"
                + " and ORDER_ITEM_NO = '00010'", String.class);
        call(admin, "updateOrderItems", "[{\"id\":\"" + lineId + "\",\"orderNo\":\"4500000001\",\"orderItemNo\":\"00010\",\"quantity\":1200}]")
                .andExpect(jsonPath("$.code").value("200"));
        // Uses compareTo so the check holds whatever scale the column has.
        assertEquals(0, new BigDecimal("1200").compareTo(jdbcTemplate.queryForObject(
                "select QUANTITY from T_BASE_PUR_ORDER_ITEM where ID = ?", BigDecimal.class, lineId)));
        // a line SAP has closed cannot change: SAP's reason comes back
        call(admin, "updateOrderItems", "[{\"orderNo\":\"4500000009\",\"orderItemNo\":\"00010\",\"quantity\":1}]")
                .andExpect(jsonPath("$.msg").value("sap温馨提示：E: 采购订单4500000009已完成收货，不能修改"));
    }
}
