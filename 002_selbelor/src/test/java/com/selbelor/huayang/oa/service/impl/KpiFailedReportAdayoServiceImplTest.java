package com.selbelor.huayang.oa.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.performance.entity.KpiAdverseEvent;
import com.selbelor.huayang.oa.service.KpiFailedReportAdayoService;

import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** The purchaser's answer to an appealed adverse event: the granted points must lie between the appealed and the initial ones. */
@SpringBootTest
@AutoConfigureMockMvc
class KpiFailedReportAdayoServiceImplTest {

    @Resource
    private KpiFailedReportAdayoService kpiFailedReportAdayoService;
    @Resource
    private JdbcTemplate jdbcTemplate;

    private final String id = "W6" + UUID.randomUUID().toString().substring(0, 8);

    @BeforeEach
    void addAppealedEvent() {
        jdbcTemplate.update("insert into T_KPI_ADVERSE_EVENT (ID, ADVERSE_EVENT_NO, STATUS, INIT_POINT, APPEAL_POINT) values (?, ?, '2', '-8', '-2')", id, id);
    }

    @AfterEach
    void removeEvent() {
        jdbcTemplate.update("delete from T_KPI_ADVERSE_EVENT where ID = ?", id);
    }

    private KpiAdverseEvent answer(String appealPoint) {
        KpiAdverseEvent event = new KpiAdverseEvent();
        event.setId(id);
        event.setAppealPoint(appealPoint);
        return event;
    }

    @Test
    void grantedAppealFinishesTheEventWithTheGrantedPoints() {
        assertEquals("操作成功", kpiFailedReportAdayoService.operation(List.of(answer("-5")), "5", "ADMIN"));
        assertEquals("3/-5", jdbcTemplate.queryForObject("select concat(STATUS, '/', POINTS) from T_KPI_ADVERSE_EVENT where ID = ?", String.class, id));
    }

    @Test
    void grantedPointsOutsideTheAppealRangeAreRefused() {
        CommonException e = assertThrows(CommonException.class,
                () -> kpiFailedReportAdayoService.operation(List.of(answer("-9")), "5", "admin"));
        assertEquals("申诉分数应该在-2和-8之间", e.getMessage());
        assertEquals("2", jdbcTemplate.queryForObject("select STATUS from T_KPI_ADVERSE_EVENT where ID = ?", String.class, id));
    }
}
