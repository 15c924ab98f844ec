/*
 * Tests the adverse-event flow against the OA workflow. oaRequest starts an OA request and adds
 * its form row, not yet appealed; insert adds an event in status 1 that points to that request.
 * listed fetches the event as the list screen returns it, appeal posts it back as the supplier,
 * and form and status read the results from the database. The first test appeals and confirms two
 * events, then shows that OA refuses a further appeal and nothing changes. The second shows an
 * unknown point stops the appeal, and the third runs the scheduled finishing job. Cleanup removes
 * every row made under the instance's key.
 */
package com.selbelor.base.performance.web.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selbelor.base.performance.service.KpiAdverseEventService;
import com.selbelor.huayang.checked.controller.SupplierSessions;
import com.selbelor.huayang.login.controller.LoginSessions;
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
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * Adverse events that OA opened (at the stand-in host): the supplier's appeal writes the OA form and
 * moves the OA request on to its appeal step, the purchaser's confirmation archives it; what OA
 * refuses is rolled back with the event.
 */
@SpringBootTest
@AutoConfigureMockMvc
class KpiAdverseEventControllerTest {

    /** The OA workflow of the adverse events (stubs/host/data/oa_workflow.json) and its OA creator. */
    private static final int WORKFLOW = 120300;
    /**
     * Kept as a string for OA_CREATOR and parsed to an int for createWorkflow.
     */
    private static final String OA_USER = "20670";

    @Resource
    private MockMvc mvc;
    @Resource
    private ObjectMapper objectMapper;
    @Resource
    private KpiAdverseEventService kpiAdverseEventService;
    @Resource
    private FinishOAService finishOAService;
    @Resource
    private FinishOAScheduleJob finishOAScheduleJob;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * Events get ids made of this key plus a suffix, so cleanup clears them all with one LIKE on
     * the key.
     */
    private final String key = "W22" + UUID.randomUUID().toString().substring(0, 8);
    /**
     * Collects every OA request id this test created, so cleanup can delete their form rows.
     */
    private final List<String> requests = new ArrayList<>();

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_KPI_ADVERSE_EVENT where ID like ?", key + "%");
        jdbcTemplate.update("delete from T_UF_ADVERSE_POINT where ID = ?", key);
        requests.forEach(id -> jdbcTemplate.update("delete from T_UF_ADVERSE_EVENT where REQUEST_ID = ?", id));
        // Removes what SupplierSessions.supplier set up under the same key.
        SupplierSessions.remove(jdbcTemplate, key);
    }

    /** OA starts the request of an adverse event and keeps its form. */
    private String oaRequest() {
        // The event number is passed as the key in the request's main data, which ties the OA
        // request to this test's rows.
        int requestId = OAWorkFlowUtil.createWorkflow(WORKFLOW, "供应商不良事件-" + key, Integer.parseInt(OA_USER), "0", 0,
                Collections.singletonMap("eventNo", key), null, new StringJoiner("|"));
        // A non-positive id means OA did not create the request; the message shows the value OA
        // returned.
        assertTrue(requestId > 0, "OA request id " + requestId);
        requests.add(String.valueOf(requestId));
        // The form row starts with IS_APPEAL '0', which form() reports as its first field.
        jdbcTemplate.update("insert into T_UF_ADVERSE_EVENT (REQUEST_ID, IS_APPEAL) values (?, '0')", String.valueOf(requestId));
        return String.valueOf(requestId);
    }

    private void insert(String suffix, String oaId) {
        // Every event starts in status '1' with initial points and points of -8. Its start time's
        // date part is what form() later expects as HAPPEN_DATE.
        jdbcTemplate.update("insert into T_KPI_ADVERSE_EVENT (ID, ADVERSE_EVENT_NO, OA_ID, OA_CREATOR, STATUS, INIT_POINT, POINTS,"
                + " START_TIME) values (?, ?, ?, ?, '1', '-8', '-8', '2026-03-05 10:00:00')", key + suffix, key + suffix, oaId, OA_USER);
    }

    /** The event as the screen lists it. */
    private ObjectNode listed(String suffix) throws Exception {
        // The query filters on the event's exact id and requires a rowCount of 1. The first row is
        // returned as an ObjectNode, so tests can put appeal fields on it before posting.
        String page = call(LoginSessions.admin(mvc), "/kpiAdverseEvent/service/findByPage",
                "{\"queryParams\":[{\"property\":\"id\",\"condition\":\"eq\",\"value\":\"" + key + suffix + "\"}]}")
                .andExpect(jsonPath("$.data.rowCount").value(1)).andReturn().getResponse().getContentAsString();
        return (ObjectNode) objectMapper.readTree(page).at("/data/queryResult/0");
    }

    private ResultActions call(MockHttpSession session, String path, Object body) throws Exception {
        // A String body is sent as it is; any other object is serialized with Jackson first.
        return mvc.perform(post(path).session(session).contentType(MediaType.APPLICATION_JSON)
                .content(body instanceof String ? (String) body : objectMapper.writeValueAsString(body)));
    }

    private ResultActions appeal(MockHttpSession sup, JsonNode event) throws Exception {
        return call(sup, "/kpiAdverseEvent/service/supSubmitAppeal?appealType=1", event);
    }

    private String form(String requestId) {
        // Builds IS_APPEAL/DEDUCTION/APPEAL_DENY/HAPPEN_DATE with nulls shown as empty. After an
        // appeal, it reads 1, then the key, then the reason, then the start date.
        return jdbcTemplate.queryForObject("select concat(IS_APPEAL, '/', IFNULL(DEDUCTION, ''), '/', IFNULL(APPEAL_DENY, ''), '/',"
                + " IFNULL(HAPPEN_DATE, '')) from T_UF_ADVERSE_EVENT where REQUEST_ID = ?", String.class, requestId);
    }

    private String status(String suffix) {
        return jdbcTemplate.queryForObject("select STATUS from T_KPI_ADVERSE_EVENT where ID = ?", String.class, key + suffix);
    }

    @Test
    void appealsGoOnInOaConfirmationsArchiveThemAndWhatOaRefusesChangesNothing() throws Exception {
        // A point row of -5 under the key lets the appeals of -5 resolve to an OA point; -7 in the
        // second test has no such row.
        jdbcTemplate.update("insert into T_UF_ADVERSE_POINT (ID, POINT) values (?, '-5')", key);
        MockHttpSession sup = SupplierSessions.supplier(mvc, jdbcTemplate, key, "100022");
        MockHttpSession pur = LoginSessions.admin(mvc);
        String[] ids = {oaRequest(), oaRequest()};
        for (int i = 0; i < 2; i++) {
            insert("E" + i, ids[i]);
            // After the appeal, the event is in status 2 and the form is marked appealed, with the
            // key as deduction, the reason as denial text and the start date.
            appeal(sup, listed("E" + i).put("appealPoint", "-5").put("reasonRemark", "来料已挑选")).andExpect(jsonPath("$.code").value("200"));
            assertEquals("2", status("E" + i));
            assertEquals("1/" + key + "/来料已挑选/2026-03-05", form(ids[i]));

            // The purchaser's confirmation moves the event to status 6 and sets IS_APPEAL back to
            // 0, keeping the other form fields.
            call(pur, "/kpiAdverseEvent/service/updateConfirmStatus", listed("E" + i)).andExpect(jsonPath("$.code").value("200"));
            assertEquals("6", status("E" + i));
            assertEquals("0/" + key + "/来料已挑选/2026-03-05", form(ids[i]));
        }
        // OA has archived the first request: it refuses another appeal, and neither the event nor its form changes
        appeal(sup, listed("E0").put("reasonRemark", "再次申诉")).andExpect(jsonPath("$.msg").value("[OA申诉切面]调用OA接口失败"));
        // Status 6 and the unchanged form show that a call OA refused left both the event and its
        // form as they were.
        assertEquals("6", status("E0"));
        assertEquals("0/" + key + "/来料已挑选/2026-03-05", form(ids[0]));
    }

    @Test
    void appealOfAPointOaDoesNotKnowStopsBeforeTheEventChanges() throws Exception {
        insert("P", oaRequest());
        // No point row exists for -7, so the appeal fails and the event keeps status 1.
        appeal(SupplierSessions.supplier(mvc, jdbcTemplate, key, "100022"), listed("P").put("appealPoint", "-7"))
                .andExpect(jsonPath("$.msg").value("[OA申诉切面]分数->-7获取OA分数ID为空"));
        assertEquals("1", status("P"));
    }

    @Test
    void scheduledJobClosesTheRequestsOfConfirmedEventsStillOpen() throws Exception {
        String requestId = oaRequest();
        // The event is already confirmed (status 6) while its OA request is still open, which is
        // the case the job handles.
        jdbcTemplate.update("insert into T_KPI_ADVERSE_EVENT (ID, OA_ID, OA_CREATOR, STATUS) values (?, ?, ?, '6')", key + "J", requestId, OA_USER);
        finishOAScheduleJob.execute();
        // Finishing the same request again returns false, which the test takes as the job having
        // already closed it.
        assertFalse(finishOAService.FinishOA(kpiAdverseEventService.queryObjById(key + "J"), ""));
    }
}
