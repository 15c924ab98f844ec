/*
 * Posts an import request for a KPI form to the evaluate endpoint as an admin user, then reads the
 * scores it wrote to T_KPI_SCORE. The test builds the form, a template of two projects with empty
 * score rows, and three adverse events by hand, all tied to one random key, and teardown deletes
 * every row by that key. Project A is expected to score 100 less the points of the events inside
 * the form's date range, and project B, of another method type, keeps no score.
 */
package com.selbelor.huayang.evaluate.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.user;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/** Pulling the scores of a KPI form: an SRM-sourced project scores 100 minus the adverse-event points. */
@SpringBootTest
@AutoConfigureMockMvc
class EvaluateSapImportControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * Random for each test instance so the rows cannot clash with other data; it serves as form
     * id, template id, SAP code and the prefix of the project codes.
     */
    private final String key = "W6" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_KPI_FORM_AND_COMPANY where KPI_FORM_ID = ?", key);
        jdbcTemplate.update("delete from T_KPI_TEMPLATE_ITEM where KPI_TEMPLATE_ID = ?", key);
        // The like pattern removes both projects, whose codes are the key followed by A or B.
        jdbcTemplate.update("delete from T_KPI_PROJECT where PROJECT_CODE like ?", key + "%");
        jdbcTemplate.update("delete from T_KPI_SCORE where SUP_COMPANY_SAP_CODE = ?", key);
        jdbcTemplate.update("delete from T_KPI_ADVERSE_EVENT where SUP_COMPANY_SAP_CODE = ?", key);
    }

    private String score(String projectCode) {
        // Setup gives each project a score row, so this returns that row's column value, or null
        // if the import left it empty.
        return jdbcTemplate.queryForObject("select SCORE_SCORE from T_KPI_SCORE where SUP_COMPANY_SAP_CODE = ? and PROJECT_CODE = ?",
                String.class, key, projectCode);
    }

    @Test
    void srmProjectsScoreOneHundredLessTheEventPoints() throws Exception {
        jdbcTemplate.update("insert into T_KPI_FORM_AND_COMPANY (ID, KPI_FORM_ID, SUP_COMPANY_SAP_CODE) values (?, ?, ?)", key, key, key);
        for (String p : new String[] {"A", "B"}) {
            // Each project gets a template item and a score row under template T1 whose score
            // starts empty.
            jdbcTemplate.update("insert into T_KPI_TEMPLATE_ITEM (ID, KPI_TEMPLATE_ID, PROJECT_CODE) values (?, ?, ?)", key + p, key, key + p);
            jdbcTemplate.update("insert into T_KPI_SCORE (ID, SUP_COMPANY_SAP_CODE, TEMPLATE_CODE, PROJECT_CODE) values (?, ?, 'T1', ?)", key + p, key, key + p);
        }
        // A is an SRM project (source 1) of dimension Q; B is not fetched (method type 0)
        jdbcTemplate.update("insert into T_KPI_PROJECT (ID, PROJECT_CODE, PROJECT_METHOD_TYPE, PROJECT_SOURCE, PROJECT_DIMENSION) values (?, ?, '1', '1', 'Q')", key + "A", key + "A");
        jdbcTemplate.update("insert into T_KPI_PROJECT (ID, PROJECT_CODE, PROJECT_METHOD_TYPE, PROJECT_SOURCE, PROJECT_DIMENSION) values (?, ?, '0', '1', 'Q')", key + "B", key + "B");
        // The 10 and 5 point events fall inside the form's March range; the 7 point event in May
        // falls outside it.
        jdbcTemplate.update("insert into T_KPI_ADVERSE_EVENT (ID, SUP_COMPANY_SAP_CODE, PROJECT_TYPE, POINTS, START_TIME) values (?, ?, 'Q', '10', '2024-03-05')", key + "1", key);
        jdbcTemplate.update("insert into T_KPI_ADVERSE_EVENT (ID, SUP_COMPANY_SAP_CODE, PROJECT_TYPE, POINTS, START_TIME) values (?, ?, 'Q', '5', '2024-03-20')", key + "2", key);
        jdbcTemplate.update("insert into T_KPI_ADVERSE_EVENT (ID, SUP_COMPANY_SAP_CODE, PROJECT_TYPE, POINTS, START_TIME) values (?, ?, 'Q', '7', '2024-05-01')", key + "3", key);

        // user("admin") and csrf() let the post through Spring Security without a login session.
        mvc.perform(post("/evaluate/service/importEvaluateSapData").with(user("admin")).with(csrf())
                .contentType(MediaType.APPLICATION_JSON)
                .content("{\"kpiFormId\":\"" + key + "\",\"kpiTemplateId\":\"" + key + "\",\"templateCode\":\"T1\","
                        + "\"formStartTime\":\"2024-03-01\",\"formEndTime\":\"2024-03-31\"}"))
                .andExpect(jsonPath("$.code").value("200"));

        // 100 - 10 - 5 = 85; the May event's 7 points are not counted.
        assertEquals("85", score(key + "A"));
        // B, of method type 0, keeps its empty score.
        assertEquals(null, score(key + "B"));
    }
}
