package com.selbelor.foryouge.purchase.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.purchase.PurchaseTestOrders;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.command.order.BatchSendOrderCommand;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.foryouge.purchase.service.DeliveryOrderInfoAllPropSoapService;
import com.selbelor.foryouge.purchase.soap.vo.DeliveryOrderInfoSoapVO;

import java.math.BigDecimal;
import java.util.Collections;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** The SOAP query of a delivery order by its number: the order with its lines, or why not. */
@SpringBootTest
@AutoConfigureMockMvc
class DeliveryOrderInfoAllPropSoapServiceImplTest {

    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private OrderComandInvoker invoker;
    @Resource
    private DeliveryOrderService deliveryOrderService;
    @Resource
    private DeliveryOrderInfoAllPropSoapService soapService;

    /**
     * Holds the order and supplier numbers that importOrder records and remove later uses, so one
     * instance must both make and remove the rows.
     */
    private final PurchaseTestOrders orders = new PurchaseTestOrders();

    @AfterEach
    void removeRows() {
        orders.remove(jdbcTemplate);
    }

    @Test
    void findsTheOrderWithItsLines() {
        String orderId = orders.importOrder(invoker, jdbcTemplate, new BigDecimal("100")).getId();
        // The imported order is sent before any delivery is made against it.
        invoker.invoke(new BatchSendOrderCommand(Collections.singletonList(orderId)));
        DeliveryOrderItem item = new DeliveryOrderItem();
        item.setPurOrderNo(orders.orderNo);
        item.setPurOrderItemNo("10");
        item.setDeliveryQuantity(new BigDecimal("40"));
        DeliveryOrder source = new DeliveryOrder();
        source.setCompanyCode(orders.supplierCode);
        source.setItems(Collections.singletonList(item));
        // Only the number of the created delivery order is kept, because it is the key the SOAP
        // query takes.
        String deliveryOrderNo = deliveryOrderService.createDeliveryOrderByOut(Collections.singletonList(source), "D", "test")
                .get(0).getDeliveryOrderNo();

        ResponseResult<DeliveryOrderInfoSoapVO> found = soapService.findDeliveryOrderByOrderNo(deliveryOrderNo, null);
        assertEquals("200", found.getCode());
        assertEquals(1, found.getData().getItems().size());
        // The expected value carries six decimal places because BigDecimal.equals compares scale
        // as well as value: 40 and 40.000000 are not equal, so the quantity read back must have
        // scale 6.
        assertEquals(new BigDecimal("40.000000"), found.getData().getItems().get(0).getDeliveryQuantity());
        // The same number with "I" as the second argument must come back as not found, so that
        // argument narrows the query in a way this order does not match.
        assertEquals("404", soapService.findDeliveryOrderByOrderNo(deliveryOrderNo, "I").getCode());
    }
}
