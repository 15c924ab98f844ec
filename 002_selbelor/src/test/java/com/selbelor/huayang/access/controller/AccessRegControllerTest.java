/*
 * Seeds three approver config rows, deletes two of them through deleteConfig under the admin
 * session, and checks in the database that only the row not chosen survives. The H15C prefix keeps
 * both seeding and cleanup to the test's own rows.
 */
package com.selbelor.huayang.access.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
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
import org.springframework.test.web.servlet.MockMvc;

/** The approvers of the registrations: the chosen ones are deleted, the others stay. */
@SpringBootTest
@AutoConfigureMockMvc
class AccessRegControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_ADAYO_ACCESS_APPROVAL_CONFIG where ID like 'H15C%'");
    }

    @Test
    void chosenApproversAreDeleted() throws Exception {
        jdbcTemplate.update("insert into T_ADAYO_ACCESS_APPROVAL_CONFIG (ID, NAME) values ('H15C1', 'a'), ('H15C2', 'b'), ('H15C3', 'c')");
        // The body is a JSON array of the IDs to delete, and the request only has to report code
        // 200.
        mvc.perform(post("/accessReg/deleteConfig").session(LoginSessions.admin(mvc)).contentType(MediaType.APPLICATION_JSON)
                        .content("[\"H15C1\",\"H15C3\"]"))
                .andExpect(jsonPath("$.code").value("200"));
        // group_concat joins the IDs still present into one string, so exactly "H15C2" means both
        // chosen rows are gone and the third is untouched; a delete that missed a row would give a
        // longer list such as "H15C1,H15C2".
        assertEquals("H15C2", jdbcTemplate.queryForObject("select group_concat(ID) from T_ADAYO_ACCESS_APPROVAL_CONFIG where ID like 'H15C%'",
                String.class));
    }
}
