package com.selbelor.base.purchase.web.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.base.purchase.PurchaseTestOrders;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.command.order.BatchSendOrderCommand;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.huayang.login.controller.LoginSessions;

import java.math.BigDecimal;
import java.util.Collections;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/** The purchaser's list of orders waiting to be published, before and after publishing one. */
@SpringBootTest
@AutoConfigureMockMvc
class PurchaseOrderHeaderControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private OrderComandInvoker invoker;

    private final PurchaseTestOrders orders = new PurchaseTestOrders();

    @AfterEach
    void removeRows() {
        orders.remove(jdbcTemplate);
    }

    private ResultActions toBeSent() throws Exception {
        return mvc.perform(post("/purchaseOrderHeader/service/findTobeSentOrderByPage").session(LoginSessions.admin(mvc))
                .param("pageNo", "1").param("pageSize", "10").param("orderNo", orders.orderNo))
                .andExpect(jsonPath("$.code").value("200"));
    }

    @Test
    void importedOrderWaitsUntilPublished() throws Exception {
        PurchaseOrder order = orders.importOrder(invoker, jdbcTemplate, new BigDecimal("100"));
        toBeSent().andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].orderSendStatus").value(1));

        invoker.invoke(new BatchSendOrderCommand(Collections.singletonList(order.getId())));

        toBeSent().andExpect(jsonPath("$.data.rowCount").value(0));
        assertEquals(new BigDecimal("100.000000"), jdbcTemplate.queryForObject(
                "select DELIVERY_AMOUNT from T_SUPPLIER_ORDER_ITEM where ORDER_ID = ?", BigDecimal.class, order.getId()));
    }
}
