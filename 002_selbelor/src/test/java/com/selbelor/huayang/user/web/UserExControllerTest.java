/*
 * Checks that listing the current company's users returns users both with and without a
 * department. Rows are inserted directly into the department, user and company-user tables and
 * removed by their ID prefixes after the test. The check only requires these login names to be
 * present, so other users may be listed too.
 */
package com.selbelor.huayang.user.web;

import static org.hamcrest.Matchers.hasItems;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.huayang.login.controller.LoginSessions;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/** The users of the current company, in a department or not (the administrator is in none). */
@SpringBootTest
@AutoConfigureMockMvc
class UserExControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    @AfterEach
    void removeRows() {
        // Deletes by ID prefix, so any test rows left from an earlier run are removed as well.
        jdbcTemplate.update("delete from T_USER where ID like 'H5U%'");
        jdbcTemplate.update("delete from T_COMPANY_USER_REF where ID like 'H5U%'");
        jdbcTemplate.update("delete from T_DEPARTMENT where ID = 'H5D1'");
    }

    @Test
    void usersOfTheCurrentCompanyWithADepartmentOrWithout() throws Exception {
        jdbcTemplate.update("insert into T_DEPARTMENT (ID, DEPARTMENT_NAME, IS_ENABLE) values ('H5D1', 'h5', 1)");
        jdbcTemplate.update("insert into T_USER (ID, LOGIN_NAME, IS_ENABLE) values ('H5U1', 'h5user1', 1), ('H5U2', 'h5user2', 1)");
        // Both users are linked to company C0001, one in the new department and one with none. The
        // assertion below expects C0001 to be the admin session's current company.
        jdbcTemplate.update("insert into T_COMPANY_USER_REF (ID, USER_ID, COMPANY_ID, DEPARTMENT_ID) values "
                + "('H5U1', 'H5U1', 'C0001', 'H5D1'), ('H5U2', 'H5U2', 'C0001', null)");
        // `hasItems` ignores order and extra entries, so only these three login names must appear.
        mvc.perform(get("/user/service/findAllUserInCompany").session(LoginSessions.admin(mvc)))
                .andExpect(jsonPath("$.code").value("200"))
                .andExpect(jsonPath("$.data[*].loginName", hasItems("admin", "h5user1", "h5user2")));
    }
}
