/*
 * Adds two adverse events in one batch call, each with initial points -8 and appeal points -2. It
 * then reads back a status/points/appeal-type string for each event. Event numbers start with a
 * per-instance random key, which the cleanup deletes by.
 */
package com.selbelor.huayang.performance.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selbelor.huayang.oa.vo.KpiAdverseEventVO;
import com.selbelor.huayang.performance.service.KpiAdverseEventAdayoService;

import java.util.Arrays;
import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** Adverse events added in a batch (the SAE platform's, surfaceCreate) are appealed at once. */
@SpringBootTest
@AutoConfigureMockMvc
class KpiAdverseEventAdayoServiceImplTest {

    @Resource
    private KpiAdverseEventAdayoService kpiAdverseEventAdayoService;
    @Resource
    private JdbcTemplate jdbcTemplate;

    private final String key = "W6" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_KPI_ADVERSE_EVENT where ADVERSE_EVENT_NO like ?", key + "%");
    }

    private String row(String no) {
        // Builds STATUS/POINTS/APPEAL_TYPE in SQL. IFNULL turns a null POINTS into an empty string
        // so that concat does not return null, which gives '2//0' when points are unset.
        return jdbcTemplate.queryForObject("select concat(STATUS, '/', IFNULL(POINTS, ''), '/', APPEAL_TYPE) from T_KPI_ADVERSE_EVENT"
                + " where ADVERSE_EVENT_NO = ?", String.class, no);
    }

    /**
     * Only the event number, initial points and appeal points are set; every other field is left
     * at its default.
     */
    private KpiAdverseEventVO event(String no) {
        KpiAdverseEventVO vo = new KpiAdverseEventVO();
        vo.setAdverseEventNo(no);
        vo.setInitPoint("-8");
        vo.setAppealPoint("-2");
        return vo;
    }

    @Test
    void addedEventsAreAppealed() {
        kpiAdverseEventAdayoService.addAllObj(Arrays.asList(event(key + "A"), event(key + "B")));
        // Both events of the batch end with status 2, no points and appeal type 0.
        assertEquals("2//0", row(key + "A"));
        assertEquals("2//0", row(key + "B"));
    }
}
