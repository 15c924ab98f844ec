package com.selbelor.huayang.purchase.listener;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selbelor.huayang.purchase.event.OrderAutoPushEvent;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.jdbc.core.JdbcTemplate;

/** An imported 76 order that is not yet published is published to its supplier when its push event comes. */
@SpringBootTest
@AutoConfigureMockMvc
class OrderAutoPushEventListenerTest {

    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private ApplicationEventPublisher publisher;

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_BASE_PUR_ORDER where ID = 'W14PO1'");
        jdbcTemplate.update("delete from T_SUPPLIER_ORDER where ID = 'W14PO1'");
    }

    @Test
    void anUnpublishedOrderIsPublished() {
        jdbcTemplate.update("insert into T_BASE_PUR_ORDER (ID, ORDER_NO, PROJECT_ID, COMPANY_ID, ORDER_SEND_STATUS, IS_ENABLE)"
                + " values ('W14PO1', '7614000001', '6', 'C0001', 1, 1)");

        publisher.publishEvent(new OrderAutoPushEvent("7614000001", "6"));

        assertEquals(2, jdbcTemplate.queryForObject("select ORDER_SEND_STATUS from T_BASE_PUR_ORDER where ID = 'W14PO1'", Integer.class));
        assertEquals(1, jdbcTemplate.queryForObject("select count(*) from T_SUPPLIER_ORDER where ID = 'W14PO1'", Integer.class));
    }
}
