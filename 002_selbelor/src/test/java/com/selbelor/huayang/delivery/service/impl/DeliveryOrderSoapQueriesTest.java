package com.selbelor.huayang.delivery.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.command.delivery.NewBatchSendCommand;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.huayang.delivery.DeliverySupplier;
import com.selbelor.huayang.delivery.service.DeliveryOrderItemQueryService;
import com.selbelor.huayang.delivery.service.DeliveryOrderQueryService;
import com.selbelor.huayang.delivery.vo.DeliveryItemQueryParam;
import com.selbelor.huayang.delivery.vo.DeliveryOrderInfoVO;
import com.selbelor.huayang.delivery.vo.DeliveryOrderItemSoapVO;
import com.selbelor.huayang.delivery.vo.ResponseResult;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;

import javax.annotation.Resource;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/** The two SOAP queries of delivery orders, called as a client calls them, over two orders (one sent, one not). */
@SpringBootTest(webEnvironment = WebEnvironment.RANDOM_PORT)
class DeliveryOrderSoapQueriesTest {

    @LocalServerPort
    private int port;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private OrderComandInvoker invoker;
    @Resource
    private DeliveryOrderService deliveryOrderService;


    private final DeliverySupplier supplier = new DeliverySupplier();

    private DeliveryOrder sent;

    private DeliveryOrder unsent;

    @BeforeEach
    void createOrders() {
        supplier.create(invoker, jdbcTemplate);
        jdbcTemplate.update("insert into T_MATERIAL (ID, PROJECT_ID, MATERIAL_CODE, MATERIAL_NAME, IS_ENABLE) values (?, '6', ?, 'W9B part', 1)",
                supplier.companyId, supplier.material);
        sent = supplier.deliver(deliveryOrderService, "10", "25");
        NewBatchSendCommand send = new NewBatchSendCommand(Collections.singletonList(sent.getId()));
        send.setAutoSend(true);
        invoker.invoke(send);
        unsent = supplier.deliver(deliveryOrderService, "20", "5");
    }

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_MATERIAL where ID = ?", supplier.companyId);
        supplier.remove(jdbcTemplate);
    }

    private <T> T client(Class<T> service, String name) {
        JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
        factory.setServiceClass(service);
        factory.setAddress("http://127.0.0.1:" + port + "/webservice/" + name);
        return service.cast(factory.create());
    }

    @Test
    void linesOfSentOrdersAreGivenByNumberAndByArrivalDate() {
        DeliveryOrderItemQueryService itemQuery = client(DeliveryOrderItemQueryService.class, "deliveryOrderItemQueryService");

        DeliveryOrderItemSoapVO lines = itemQuery.findByDeliveryNo(sent.getDeliveryOrderNo());
        assertEquals("success", lines.getMessage());
        assertEquals(1, lines.getItems().size());
        assertEquals(0, new BigDecimal("25").compareTo(lines.getItems().get(0).getDeliveryQuantity()));
        assertEquals("送货单号为[" + unsent.getDeliveryOrderNo() + "]送货单暂未发货", itemQuery.findByDeliveryNo(unsent.getDeliveryOrderNo()).getMessage());

        DeliveryItemQueryParam param = new DeliveryItemQueryParam();
        param.setStartDate(DateFormatUtils.format(DateUtils.addDays(new Date(), 1), "yyyy-MM-dd"));
        param.setPurOrderNo(supplier.orderNo);
        ResponseResult report = itemQuery.findDeliveryOrderItem(param);
        assertEquals("200", report.getCode());
        assertEquals(1, report.getData().size());
        assertEquals(sent.getDeliveryOrderNo(), report.getData().get(0).getDeliveryOrderNo());
    }

    @Test
    void materialAndPurchaseOrderOfALineAreGiven() {
        DeliveryOrderQueryService infoQuery = client(DeliveryOrderQueryService.class, "deliveryOrderInfoService");

        DeliveryOrderInfoVO info = infoQuery.findDeliveryOrderInfoByOrderNoAndDeliveryOrderNo(unsent.getDeliveryOrderNo(), "1");
        assertNull(info.getMsg());
        assertEquals("W9B part", info.getMaterials().get(0).getMaterialName());
        assertEquals(supplier.orderNo, info.getPurchaseOrders().get(0).getOrderNo());
        assertEquals("送货单行明细不存在", infoQuery.findDeliveryOrderInfoByOrderNoAndDeliveryOrderNo(sent.getDeliveryOrderNo(), "9").getMsg());
        assertEquals(supplier.orderNo, infoQuery.findDeliveryOrderInfoByOrderNo(supplier.orderNo).getPurchaseOrders().get(0).getOrderNo());
    }
}
