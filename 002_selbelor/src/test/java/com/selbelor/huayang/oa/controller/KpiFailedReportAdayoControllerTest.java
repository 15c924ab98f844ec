/*
 * Calls the adverse-event endpoints that OA uses: creating an event for an OA request id,
 * answering its appeal by type, and uploading countermeasure files. Each event is read back from
 * T_KPI_ADVERSE_EVENT as status/points/appeal type/OA id/user id. Event numbers start with a
 * per-instance key, which the cleanup deletes by.
 */
package com.selbelor.huayang.oa.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * OA opens adverse events in SRM (with its request id and the SRM users who confirm them) and
 * answers their appeals: refused, the initial points stand; granted, the points must lie between the
 * appealed and the initial ones.
 */
@SpringBootTest
@AutoConfigureMockMvc
class KpiFailedReportAdayoControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private ObjectMapper objectMapper;
    @Resource
    private JdbcTemplate jdbcTemplate;

    private final String key = "W22" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeEvents() {
        jdbcTemplate.update("delete from T_KPI_ADVERSE_EVENT where ADVERSE_EVENT_NO like ?", key + "%");
    }

    private ResultActions call(String path, String body) throws Exception {
        return mvc.perform(post(path).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    /** OA creates the event of its request oid; answers the event's id. */
    private String create(String no, String oid) throws Exception {
        // The event as OA sends it: points -8 and appealed points -2, so a granted appeal must
        // land between -8 and -2. The SRM creators are given as a list of user names.
        String event = "{\"adverseEventNo\":\"" + no + "\",\"supplierSrmName\":\"W22 Co.\",\"supCompanySrmCode\":\"" + key + "\","
                + "\"supCompanySapCode\":\"100022\",\"supplierNickName\":\"W22\",\"supCompanyId\":\"C-" + key + "\",\"firstCompanyType\":\"1\","
                + "\"projectName\":\"类III\",\"projectType\":\"Q01\",\"projectTypeName\":\"制造质量事件\",\"matter\":\"质量不良\","
                + "\"briefResume\":\"来料不良\",\"scoreExplain\":\"-8\",\"categoryExplain\":\"批量不良\",\"startTime\":\"2026-03-05\","
                + "\"points\":\"-8\",\"appealPoint\":\"-2\",\"oaCreator\":\"20670\",\"srmCreator\":[\"y0057\",\"admin\"]}";
        // The answer echoes the OA id as data.oid and gives the SRM event id as data.sid, which is
        // returned.
        String answer = call("/kpiFailedReport/front/create?oid=" + oid, event)
                .andExpect(jsonPath("$.code").value("200")).andExpect(jsonPath("$.data.oid").value(oid))
                .andReturn().getResponse().getContentAsString();
        return objectMapper.readTree(answer).at("/data/sid").asText();
    }

    private ResultActions answer(String type, String body) throws Exception {
        // Type 4 refuses an appeal and type 5 grants it; each is posted as a list of events.
        return call("/kpiFailedReport/front/operation?workNum=ADMIN&type=" + type, body);
    }

    private String row(String id) {
        return jdbcTemplate.queryForObject("select concat(STATUS, '/', POINTS, '/', APPEAL_TYPE, '/', OA_ID, '/', USER_ID)"
                + " from T_KPI_ADVERSE_EVENT where ID = ?", String.class, id);
    }

    @Test
    void oaOpensEventsAndRefusesOrGrantsTheirAppeals() throws Exception {
        String refused = create(key + "R", "700901");
        String granted = create(key + "G", "700902");
        // A new event reads status 2, points -8 and appeal type 0.
        assertEquals("2/-8/0/700901/U0001", row(refused));

        answer("4", "[{\"id\":\"" + refused + "\",\"rejectReason\":\"证据不足\"}]").andExpect(jsonPath("$.data").value("操作成功"));
        // Refused: status 3, appeal type 4, and the initial -8 kept.
        assertEquals("3/-8/4/700901/U0001", row(refused));

        // -9 lies outside -8 to -2, so the call answers with the range message and the row stays
        // as it was created.
        answer("5", "[{\"id\":\"" + granted + "\",\"appealPoint\":\"-9\"}]").andExpect(jsonPath("$.msg").value("申诉分数应该在-2和-8之间"));
        assertEquals("2/-8/0/700902/U0001", row(granted));
        // -5 lies inside the range: status 3, appeal type 5, and the points become -5.
        answer("5", "[{\"id\":\"" + granted + "\",\"appealPoint\":\"-5\"}]").andExpect(jsonPath("$.data").value("操作成功"));
        assertEquals("3/-5/5/700902/U0001", row(granted));
    }

    @Test
    void anAnsweredEventDoesNotStopTheRestOfTheBatch() throws Exception {
        String answered = create(key + "D", "700904");
        String open = create(key + "O", "700905");
        answer("4", "[{\"id\":\"" + answered + "\",\"rejectReason\":\"证据不足\"}]").andExpect(jsonPath("$.data").value("操作成功"));
        // The batch repeats an already refused event next to an open one. The batch still
        // succeeds, and the open event is refused just as it would be alone.
        answer("4", "[{\"id\":\"" + answered + "\",\"rejectReason\":\"证据不足\"},{\"id\":\"" + open + "\",\"rejectReason\":\"证据不足\"}]")
                .andExpect(jsonPath("$.data").value("操作成功"));
        assertEquals("3/-8/4/700905/U0001", row(open));
    }

    @Test
    void twoCountermeasureFilesOfOneEventAreBothListed() throws Exception {
        String id = create(key + "F", "700903");
        for (String name : new String[] {"countermeasure-a.pdf", "countermeasure-b.pdf"}) {
            // Each upload posts a file under the part name "file" together with the event id.
            mvc.perform(multipart("/kpiFailedReport/front/upload").file(new MockMultipartFile("file", name, "application/pdf",
                    "8D".getBytes())).param("id", id)).andExpect(jsonPath("$.code").value("200"));
        }
        String files = jdbcTemplate.queryForObject("select COUNTERMEASURE_REPORT from T_KPI_ADVERSE_EVENT where ID = ?", String.class, id);
        // The column holds JSON with a fileName for each uploaded file. findValuesAsText collects
        // them in document order, so both names must be present, first then second.
        assertEquals("countermeasure-a.pdf/countermeasure-b.pdf", objectMapper.readTree(files).findValuesAsText("fileName").stream()
                .collect(Collectors.joining("/")));
    }
}
