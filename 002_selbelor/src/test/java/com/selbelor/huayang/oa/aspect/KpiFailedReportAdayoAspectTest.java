package com.selbelor.huayang.oa.aspect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.performance.entity.KpiAdverseEvent;
import com.selbelor.base.performance.service.KpiAdverseEventService;
import com.selbelor.huayang.oa.schedule.FinishOAScheduleJob;
import com.selbelor.huayang.oa.service.FinishOAService;
import com.selbelor.huayang.oa.workflow.OAWorkFlowUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringJoiner;
import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * An adverse event that OA started: the supplier's appeal writes the OA form and sends the OA
 * request (at the stand-in host) on to its appeal step; the confirmation closes it, after which OA
 * refuses another submit.
 */
@SpringBootTest
@AutoConfigureMockMvc
class KpiFailedReportAdayoAspectTest {

    /** The OA workflow of the adverse events (stubs/host/data/oa_workflow.json) and its OA creator. */
    private static final int WORKFLOW = 120300;
    private static final String OA_USER = "20670";

    @Resource
    private KpiAdverseEventService kpiAdverseEventService;
    @Resource
    private FinishOAService finishOAService;
    @Resource
    private FinishOAScheduleJob finishOAScheduleJob;
    @Resource
    private JdbcTemplate jdbcTemplate;

    private final String key = "W13" + UUID.randomUUID().toString().substring(0, 8);
    private final List<String> requests = new ArrayList<>();

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_KPI_ADVERSE_EVENT where ID like ?", key + "%");
        jdbcTemplate.update("delete from T_UF_ADVERSE_POINT where ID = ?", key);
        requests.forEach(id -> jdbcTemplate.update("delete from T_UF_ADVERSE_EVENT where REQUEST_ID = ?", id));
    }

    /** OA starts the request of an adverse event and keeps its form. */
    private String oaRequest() {
        int requestId = OAWorkFlowUtil.createWorkflow(WORKFLOW, "供应商不良事件-" + key, Integer.parseInt(OA_USER), "0", 0,
                Collections.singletonMap("eventNo", key), null, new StringJoiner("|"));
        assertTrue(requestId > 0, "OA request id " + requestId);
        requests.add(String.valueOf(requestId));
        jdbcTemplate.update("insert into T_UF_ADVERSE_EVENT (REQUEST_ID, IS_APPEAL) values (?, '0')", String.valueOf(requestId));
        return String.valueOf(requestId);
    }

    private KpiAdverseEvent event(String suffix, String oaId, String status) {
        jdbcTemplate.update("insert into T_KPI_ADVERSE_EVENT (ID, ADVERSE_EVENT_NO, OA_ID, OA_CREATOR, STATUS, INIT_POINT, POINTS,"
                + " START_TIME) values (?, ?, ?, ?, ?, '-8', '-8', '2026-03-05 10:00:00')", key + suffix, key + suffix, oaId, OA_USER, status);
        return kpiAdverseEventService.queryObjById(key + suffix);
    }

    private String form(String requestId) {
        return jdbcTemplate.queryForObject("select concat(IS_APPEAL, '/', IFNULL(DEDUCTION, ''), '/', IFNULL(APPEAL_DENY, ''), '/',"
                + " IFNULL(HAPPEN_DATE, '')) from T_UF_ADVERSE_EVENT where REQUEST_ID = ?", String.class, requestId);
    }

    private String status(String suffix) {
        return jdbcTemplate.queryForObject("select STATUS from T_KPI_ADVERSE_EVENT where ID = ?", String.class, key + suffix);
    }

    @Test
    void appealGoesToTheAppealStepAndTheConfirmationClosesTheRequest() {
        jdbcTemplate.update("insert into T_UF_ADVERSE_POINT (ID, POINT) values (?, '-5')", key);
        String requestId = oaRequest();
        KpiAdverseEvent event = event("A", requestId, "1");
        event.setAppealPoint("-5");
        event.setReasonRemark("来料已挑选");

        kpiAdverseEventService.supSubmitAppeal(event, "1");
        assertEquals("2", status("A"));
        assertEquals("1/" + key + "/来料已挑选/2026-03-05", form(requestId));

        kpiAdverseEventService.updateConfirmStatus(kpiAdverseEventService.queryObjById(key + "A"), "");
        assertEquals("6", status("A"));
        assertEquals("0/" + key + "/来料已挑选/2026-03-05", form(requestId));
        // OA has archived the request: it takes no further submit
        assertFalse(finishOAService.FinishOA(kpiAdverseEventService.queryObjById(key + "A"), ""));
    }

    @Test
    void appealOfAPointOaDoesNotKnowStopsBeforeTheEventChanges() {
        KpiAdverseEvent event = event("P", oaRequest(), "1");
        event.setAppealPoint("-7");
        assertThrows(CommonException.class, () -> kpiAdverseEventService.supSubmitAppeal(event, "1"));
        assertEquals("1", status("P"));
    }

    @Test
    void scheduledJobClosesTheRequestsOfConfirmedEventsStillOpen() {
        String requestId = oaRequest();
        KpiAdverseEvent event = event("J", requestId, "6");
        finishOAScheduleJob.execute();
        assertFalse(finishOAService.FinishOA(event, ""));
    }
}
