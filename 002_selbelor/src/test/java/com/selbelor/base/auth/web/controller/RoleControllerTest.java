/*
 * Drives the role controller through MockMvc with an administrator session. It adds a role under a
 * random name, pages for it by name, renames it while sending a roleLevel, deletes it, then
 * deletes it again. The checks show three things: the server fills projectId and createUserId
 * itself, roleLevel from a modify request is not stored, and a second delete of the same id
 * answers with code 500. Cleanup removes any role whose name starts with the random name, which
 * also covers the renamed row.
 */
package com.selbelor.base.auth.web.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import com.selbelor.huayang.login.controller.LoginSessions;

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

/** Roles, as the administrator: add, find by page, modify, delete; a system role stays. */
@SpringBootTest
@AutoConfigureMockMvc
class RoleControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    private final String name = "H5 role " + UUID.randomUUID();

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_ROLE where ROLE_NAME like ?", name + "%");
    }

    /**
     * Unlike page, this helper asserts nothing, so callers can expect either 200 or 500.
     */
    private ResultActions call(MockHttpSession session, String path, String body, String... params) throws Exception {
        var request = post("/role/service/" + path).session(session)
                .contentType(MediaType.APPLICATION_JSON).content(body);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mvc.perform(request);
    }

    private ResultActions page(MockHttpSession session) throws Exception {
        // The like filter on the random name matches only this test's role, both before and after
        // the rename.
        return call(session, "queryAllRoleByPage",
                "[{\"property\":\"roleName\",\"condition\":\"like\",\"value\":\"" + name + "\"}]",
                "pageNo", "1", "pageSize", "10").andExpect(jsonPath("$.code").value("200"));
    }

    @Test
    void addPageModifyDelete() throws Exception {
        MockHttpSession session = LoginSessions.admin(mvc);
        call(session, "addRole", "{\"roleName\":\"" + name + "\",\"roleCode\":\"h5\"}")
                .andExpect(jsonPath("$.code").value("200"));
        // projectId 6 and createUserId U0001 are not in the add request, so the server fills them
        // in for this login.
        String body = page(session).andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].projectId").value("6"))
                .andExpect(jsonPath("$.data.queryResult[0].createUserId").value("U0001"))
                .andReturn().getResponse().getContentAsString();
        String id = JsonPath.read(body, "$.data.queryResult[0].id");

        call(session, "modifyRole", "{\"id\":\"" + id + "\",\"roleName\":\"" + name + " 2\",\"roleLevel\":\"sys\"}")
                .andExpect(jsonPath("$.code").value("200"));
        // roleLevel sys was sent but the row shows none, so modifyRole does not write that field.
        page(session).andExpect(jsonPath("$.data.queryResult[0].roleName").value(name + " 2"))
                .andExpect(jsonPath("$.data.queryResult[0].roleLevel").doesNotExist());

        call(session, "deleteRole", "", "roleId", id).andExpect(jsonPath("$.code").value("200"));
        page(session).andExpect(jsonPath("$.data.rowCount").value(0));
        call(session, "deleteRole", "", "roleId", id).andExpect(jsonPath("$.code").value("500"));
    }
}
