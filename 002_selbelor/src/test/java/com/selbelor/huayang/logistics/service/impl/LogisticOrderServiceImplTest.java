package com.selbelor.huayang.logistics.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.huayang.logistics.entity.LogisticOrder;
import com.selbelor.huayang.logistics.service.LogisticOrderService;
import com.selbelor.huayang.logistics.service.LogisticsInfoQueryService;
import com.selbelor.huayang.logistics.vo.LogisticOrderSoapVO;

import java.util.Collections;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * A logistic order: saved with the delivery orders it carries, found by its number, and deleted again,
 * which sets its delivery orders back to not sent.
 */
@SpringBootTest
@AutoConfigureMockMvc
class LogisticOrderServiceImplTest {

    @Resource
    private LogisticOrderService logisticOrderService;
    @Resource
    private LogisticsInfoQueryService logisticsInfoQueryService;
    @Resource
    private JdbcTemplate jdbcTemplate;

    private final String no = "W11L" + System.nanoTime() % 10000000;

    @BeforeEach
    void deliveryOrder() {
        jdbcTemplate.update("insert into T_DELIVERY_ORDER (ID, DELIVERY_ORDER_NO, DELIVERY_STATUS, IS_ENABLE) values (?, ?, 2, 1)",
                no, no);
    }

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_DELIVERY_ORDER where ID = ?", no);
        jdbcTemplate.update("delete from T_LOGISTIC_ORDER where LOGISTIC_ORDER_NO = ?", no);
    }

    @Test
    void saveFindAndDelete() {
        DeliveryOrder deliveryOrder = new DeliveryOrder();
        deliveryOrder.setId(no);
        deliveryOrder.setPurCompanyCode("50000000");
        LogisticOrder logisticOrder = new LogisticOrder();
        logisticOrder.setLogisticOrderNo(no);
        logisticOrder.setCar("A12345");
        logisticOrder.setItems(Collections.singletonList(deliveryOrder));
        logisticOrderService.saveLogisticOrder(logisticOrder);

        assertEquals(no, jdbcTemplate.queryForObject("select LOGISTIC_ORDER_NO from T_DELIVERY_ORDER where ID = ?", String.class, no));
        LogisticOrderSoapVO found = logisticsInfoQueryService.queryLogisticInfo(no, "E");
        assertEquals("success", found.getMessage());
        assertEquals("50000000", found.getLogisticOrder().getPurCompanyCode());
        assertEquals("A12345", found.getLogisticOrder().getCar());

        logisticOrderService.deleteLogisticOrder(Collections.singletonList(found.getLogisticOrder().getId()));
        Map<String, Object> row = jdbcTemplate.queryForMap("select DELIVERY_STATUS, LOGISTIC_ORDER_NO from T_DELIVERY_ORDER where ID = ?", no);
        assertEquals(1, ((Number) row.get("DELIVERY_STATUS")).intValue());
        assertEquals("", row.get("LOGISTIC_ORDER_NO"));
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from T_LOGISTIC_ORDER where LOGISTIC_ORDER_NO = ?", Integer.class, no));
    }
}
