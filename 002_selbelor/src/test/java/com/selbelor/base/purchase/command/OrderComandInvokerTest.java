/*
 * Checks how a delivery order against a published purchase order line moves that line's
 * quantities. Before each test the admin user is authenticated, and a fresh order of 100 units on
 * one line is imported and published. After each test its rows are removed and the security
 * context is cleared. Tests create delivery orders through the service with deliver, send or
 * delete them through the invoker, and read the supplier order line with line.
 */
package com.selbelor.base.purchase.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.purchase.PurchaseTestOrders;
import com.selbelor.base.purchase.command.delivery.DeleteCommand;
import com.selbelor.base.purchase.command.delivery.NewBatchSendCommand;
import com.selbelor.base.purchase.command.order.BatchSendOrderCommand;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.service.DeliveryOrderService;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;

/** A published order line delivered: a delivery order over it, sent or deleted again. */
@SpringBootTest
@AutoConfigureMockMvc
class OrderComandInvokerTest {

    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private OrderComandInvoker invoker;
    @Resource
    private DeliveryOrderService deliveryOrderService;
    @Resource
    private UserDetailsService customUserDetailsService;

    private final PurchaseTestOrders orders = new PurchaseTestOrders();

    @BeforeEach
    void publishOrder() {
        // deleting a delivery order gives its quantity back to the logged-in company's approvals
        UserDetails admin = customUserDetailsService.loadUserByUsername("admin");
        SecurityContextHolder.getContext()
                .setAuthentication(new UsernamePasswordAuthenticationToken(admin, null, admin.getAuthorities()));
        // A quantity of 100 at the default single price gives one line, number 10.
        PurchaseOrder order = orders.importOrder(invoker, jdbcTemplate, new BigDecimal("100"));
        invoker.invoke(new BatchSendOrderCommand(Collections.singletonList(order.getId())));
    }

    @AfterEach
    void removeRows() {
        orders.remove(jdbcTemplate);
        SecurityContextHolder.clearContext();
    }

    private DeliveryOrder deliver(String quantity) {
        DeliveryOrderItem item = new DeliveryOrderItem();
        item.setPurOrderNo(orders.orderNo);
        item.setPurOrderItemNo("10");
        item.setDeliveryQuantity(new BigDecimal(quantity));
        DeliveryOrder order = new DeliveryOrder();
        order.setCompanyCode(orders.supplierCode);
        order.setItems(Collections.singletonList(item));
        return deliveryOrderService.createDeliveryOrderByOut(Collections.singletonList(order), "D", "test").get(0);
    }

    /**
     * queryForObject needs exactly one row, which holds because the order has a single line;
     * column is a name the tests pass in.
     */
    private BigDecimal line(String column) {
        return jdbcTemplate.queryForObject("select " + column + " from T_SUPPLIER_ORDER_ITEM where ORDER_NO = ?",
                BigDecimal.class, orders.orderNo);
    }

    @Test
    void sentDeliveryOrderIsOnTheWayAndStays() {
        DeliveryOrder deliveryOrder = deliver("30");
        // DELIVERY_AMOUNT is what is left to deliver: 100 ordered less 30 delivered gives 70.
        // compareTo ignores scale, whereas equals would tell 70 apart from 70.000000.
        assertEquals(0, new BigDecimal("70").compareTo(line("DELIVERY_AMOUNT")));

        NewBatchSendCommand send = new NewBatchSendCommand(Collections.singletonList(deliveryOrder.getId()));
        send.setAutoSend(true);
        invoker.invoke(send);

        // Sending puts the 30 on the way and moves the delivery order to status 2.
        assertEquals(0, new BigDecimal("30").compareTo(line("ONWAY_QUANTITY")));
        assertEquals(2, deliveryOrderService.queryObjById(deliveryOrder.getId()).getDeliveryStatus());
        // Only the number of history rows matters, so each row maps to an empty DeliveryOrder.
        List<DeliveryOrder> history = jdbcTemplate.query("select * from T_DELIVERY_ORDER_HIS where ID = ?",
                (rs, i) -> new DeliveryOrder(), deliveryOrder.getId());
        assertEquals(1, history.size());
        // Once sent, the delivery order can no longer be deleted.
        assertThrows(CommonException.class,
                () -> invoker.invoke(new DeleteCommand(Collections.singletonList(deliveryOrder.getId()))));
    }

    @Test
    void unsentDeliveryOrderGivesItsQuantityBackAndNoLineIsOverDelivered() {
        // 130 is more than the 100 ordered and is refused; the 30 that follows still fits.
        assertThrows(CommonException.class, () -> deliver("130"));
        DeliveryOrder deliveryOrder = deliver("30");

        invoker.invoke(new DeleteCommand(Collections.singletonList(deliveryOrder.getId())));

        // Deleting gives the 30 back: 70 + 30 = 100 left to deliver.
        assertEquals(0, new BigDecimal("100").compareTo(line("DELIVERY_AMOUNT")));
        assertEquals(null, deliveryOrderService.queryObjById(deliveryOrder.getId()));
    }
}
