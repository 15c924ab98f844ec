/*
 * Checks the add-or-update endpoint, called with an admin session, when an option is edited to the
 * code of a disabled option with the same field key. Options A1 and A2 are seeded under W44Key,
 * with A2 disabled through JUDGE_ENABLE '0'. W44S1 is then given code A2 and value three. Listing
 * the key afterwards returns exactly one option, A2 with value three. All rows of the key are
 * deleted after each test.
 */
package com.selbelor.huayang.fieldConf.controller;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.huayang.login.controller.LoginSessions;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;

/** The options of a field: added, edited and disabled (soft deleted). */
@SpringBootTest
@AutoConfigureMockMvc
class FieldSelectSControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_ADAYO_FIELD_SELECT where FIELD_KEY = 'W44Key'");
    }

    @Test
    void editingAnOptionToTheCodeOfADisabledOneLeavesOnlyTheEditedOption() throws Exception {
        // W44S1 is the enabled option that gets edited, and W44S2 is the disabled one whose code
        // A2 the edit reuses.
        jdbcTemplate.update("insert into T_ADAYO_FIELD_SELECT (ID, FIELD_KEY, FIELD_CODE, FIELD_VALUE, JUDGE_ENABLE) values "
                + "('W44S1', 'W44Key', 'A1', 'one', '1'), ('W44S2', 'W44Key', 'A2', 'two', '0')");
        MockHttpSession session = LoginSessions.admin(mvc);
        // The body carries W44S1's id, so the request edits that row instead of adding a new one.
        mvc.perform(post("/fieldSelect/service/addOrUpdateData").session(session).contentType(MediaType.APPLICATION_JSON)
                .content("{\"id\":\"W44S1\",\"fieldKey\":\"W44Key\",\"fieldCode\":\"A2\",\"fieldValue\":\"three\"}"))
                .andExpect(jsonPath("$.code").value("200"));
        // Hamcrest contains matches the whole list in order. Any second entry, such as the
        // disabled A2 row, would fail both checks.
        mvc.perform(get("/fieldSelect/service/getSelectDataByFieldKey").param("fieldKey", "W44Key").session(session))
                .andExpect(jsonPath("$.data[*].fieldCode", contains("A2")))
                .andExpect(jsonPath("$.data[*].fieldValue", contains("three")));
    }
}
