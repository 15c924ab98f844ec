package com.selbelor.huayang.performance.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selbelor.base.performance.service.KpiAdverseEventService;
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

/** Adverse events: added ones are appealed at once; the purchaser then refuses or grants the appeal. */
@SpringBootTest
@AutoConfigureMockMvc
class KpiAdverseEventAdayoServiceImplTest {

    @Resource
    private KpiAdverseEventAdayoService kpiAdverseEventAdayoService;
    @Resource
    private KpiAdverseEventService kpiAdverseEventService;
    @Resource
    private JdbcTemplate jdbcTemplate;

    private final String key = "W6" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_KPI_ADVERSE_EVENT where ADVERSE_EVENT_NO like ?", key + "%");
    }

    private String row(String no) {
        return jdbcTemplate.queryForObject("select concat(STATUS, '/', IFNULL(POINTS, ''), '/', APPEAL_TYPE) from T_KPI_ADVERSE_EVENT"
                + " where ADVERSE_EVENT_NO = ?", String.class, no);
    }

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
        assertEquals("2//0", row(key + "A"));
        assertEquals("2//0", row(key + "B"));
    }

    @Test
    void refusedAppealKeepsTheInitialPointsAndGrantedOneTheAppealed() {
        kpiAdverseEventAdayoService.addAllObj(Arrays.asList(event(key + "R"), event(key + "G")));
        for (String[] step : new String[][] {{"R", "4"}, {"G", "5"}}) {
            String id = jdbcTemplate.queryForObject("select ID from T_KPI_ADVERSE_EVENT where ADVERSE_EVENT_NO = ?", String.class, key + step[0]);
            kpiAdverseEventService.supSubmitAppeal(kpiAdverseEventService.queryObjById(id), step[1]);
        }
        assertEquals("3/-8/4", row(key + "R"));
        assertEquals("3/-2/5", row(key + "G"));
    }
}
