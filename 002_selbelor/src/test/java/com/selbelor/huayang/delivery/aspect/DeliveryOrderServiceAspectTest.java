/*
 * Exercises the sending of delivery orders through OrderComandInvoker and the
 * DeliveryOrderServiceAspect bean. A sent order reaches delivery status 2, gets an inbound
 * delivery number starting with 18, and can then be revoked through revokeSenderWMS and
 * revokeSenderSAP. An order without an expected arrival time is refused and stays at status 1.
 * covertWMSData renders the arrival time without a zone. A receipt posted to the front endpoint
 * moves the order to status 3 and books all 25 units as received. Each test gets fresh supplier
 * rows from the before-each hook, and they are removed afterwards.
 */
package com.selbelor.huayang.delivery.aspect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.command.delivery.NewBatchSendCommand;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.huayang.delivery.DeliverySupplier;
import com.selbelor.huayang.delivery.service.DeliveryOrderRestService;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collections;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/**
 * Sending a delivery order passes it with its lines to SAP (inbound delivery, for lines confirmed by
 * "0004") and to WMS (the stand-in host); WMS reports the receipt back.
 */
@SpringBootTest
@AutoConfigureMockMvc
class DeliveryOrderServiceAspectTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private OrderComandInvoker invoker;
    @Resource
    private DeliveryOrderService deliveryOrderService;
    @Resource
    private DeliveryOrderRestService deliveryOrderRestService;
    @Resource
    private DeliveryOrderServiceAspect aspect;


    /**
     * JUnit creates a new test instance per test method by default, so each test works with a new
     * DeliverySupplier whose companyId, orderNo and material feed the inserts and queries below.
     */
    private final DeliverySupplier supplier = new DeliverySupplier();

    @BeforeEach
    void createSupplier() {
        supplier.create(invoker, jdbcTemplate);
    }

    @AfterEach
    void removeRows() {
        supplier.remove(jdbcTemplate);
    }

    /**
     * Wraps the single order id in a NewBatchSendCommand with auto-send on and runs it through the
     * invoker. Any exception from the send reaches the caller, which the refusal test relies on.
     */
    private void send(DeliveryOrder order) {
        NewBatchSendCommand send = new NewBatchSendCommand(Collections.singletonList(order.getId()));
        send.setAutoSend(true);
        invoker.invoke(send);
    }

    @Test
    void sentOrderReachesSapAndWmsWithItsLines() throws Exception {
        jdbcTemplate.update("insert into T_EKPO_ITEM (ID, EBELN, EBELP, BSTAE) values (?, ?, '10', '0004')", supplier.companyId, supplier.orderNo);
        DeliveryOrder order = supplier.deliver(deliveryOrderService, "10", "25");

        send(order);

        DeliveryOrder sent = deliveryOrderService.queryObjById(order.getId());
        // Status 2 marks a sent order. The refusal test expects 1 to remain, and the receipt test
        // expects 3 after the receipt.
        assertEquals(2, sent.getDeliveryStatus());
        // the number of the inbound delivery that SAP made of the order's lines
        assertTrue(sent.getSapDeliveryOrderNo().startsWith("18"), sent.getSapDeliveryOrderNo());
        // WMS holds the order's receipt: cancelling it succeeds
        deliveryOrderRestService.revokeSenderWMS(sent, "作废发货单");
        // Both revoke calls must complete without throwing. Each receives the same cancellation
        // text.
        deliveryOrderRestService.revokeSenderSAP(sent, "作废发货单");
    }

    @Test
    void orderWithoutArrivalDateIsNotSentToSap() {
        jdbcTemplate.update("insert into T_EKPO_ITEM (ID, EBELN, EBELP, BSTAE) values (?, ?, '10', '0004')", supplier.companyId, supplier.orderNo);
        DeliveryOrder order = supplier.deliver(deliveryOrderService, "10", "25");
        // The arrival time is cleared directly in the table after deliver, so the order is
        // complete in every other field and only this one can cause the refusal.
        jdbcTemplate.update("update T_DELIVERY_ORDER set EXPECT_ARRIVE_TIME = null where ID = ?", order.getId());

        // The exception escapes invoker.invoke, and the status check below shows the order was
        // left at 1, unsent.
        CommonException refused = assertThrows(CommonException.class, () -> send(order));
        assertEquals("送货信息请填写完整", refused.getMessage());
        assertEquals(1, deliveryOrderService.queryObjById(order.getId()).getDeliveryStatus());
    }

    @Test
    void wmsGetsTheArrivalTimeAsHoursMinutesSeconds() throws Exception {
        DeliveryOrder order = new DeliveryOrder();
        // The explicit +0800 offset fixes the instant. The expected text has no zone, so it
        // matches only if covertWMSData renders this instant in a UTC+8 zone.
        order.setExpectArriveTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z").parse("2024-01-05 08:30:15 +0800"));
        // A non-null, empty item list lets the conversion run on an order that was never stored.
        order.setItems(Collections.emptyList());

        String json = aspect.covertWMSData(order);
        assertTrue(json.contains("\"expectArriveTime\":\"2024-01-05 08:30:15\""), json);
    }

    @Test
    void wmsReceiptBooksTheReceivedQuantity() throws Exception {
        // No T_EKPO_ITEM row is inserted here, so this order is sent without the 0004 line that
        // the first test adds.
        DeliveryOrder order = supplier.deliver(deliveryOrderService, "10", "25");
        send(order);

        mvc.perform(post("/deliveryOrder/front/service/order").contentType(MediaType.APPLICATION_JSON)
                .content("[{\"id\":\"" + order.getId() + "\",\"deliveryOrderNo\":\"" + order.getDeliveryOrderNo() + "\",\"type\":\"D\","
                        + "\"details\":[{\"purOrderNo\":\"" + supplier.orderNo + "\",\"purOrderItemNo\":\"10\",\"materialNo\":\""
                        + supplier.material + "\",\"currency\":\"CNY\",\"deliveryQuantity\":\"25\"}]}]"))
                .andExpect(jsonPath("$.code").value("200"));

        // Status 3 follows the receipt, one step after 2 for a sent order.
        assertEquals(3, deliveryOrderService.queryObjById(order.getId()).getDeliveryStatus());
        // compareTo is used instead of equals because BigDecimal.equals also compares scale, so 25
        // read back as 25.000 would fail equals while compareTo returns 0.
        assertEquals(0, new BigDecimal("25").compareTo(jdbcTemplate.queryForObject(
                "select RECEIVED_QUANTITY from T_SUPPLIER_ORDER_ITEM where ORDER_NO = ? and ORDER_ITEM_NO = '10'", BigDecimal.class, supplier.orderNo)));
        assertEquals(0, BigDecimal.ZERO.compareTo(jdbcTemplate.queryForObject(
                "select ONWAY_QUANTITY from T_SUPPLIER_ORDER_ITEM where ORDER_NO = ? and ORDER_ITEM_NO = '10'", BigDecimal.class, supplier.orderNo)));
    }
}
