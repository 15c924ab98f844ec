/*
 * Drives the scan-user and scan-permission endpoints through MockMvc as an admin session, and
 * checks the results both in the JSON responses and directly in the database. Each test instance
 * tags its rows with a random name, so separate runs cannot collide. The after-each hook deletes
 * every row whose name starts with that tag. The first test takes one user through its whole life:
 * a permission is added and looked up, a user is added, the permission is granted, the user is
 * disabled and then deleted. Each step uses an id read in the step before it. The second test
 * checks that duplicates and a repeated status are refused.
 */
package com.selbelor.huayang.scan.controller;

import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.user;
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

/** Scan users of the mini-program and the permissions given to them. */
@SpringBootTest
@AutoConfigureMockMvc
class ScanUserControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * JUnit creates a new instance for each test method, so each test gets its own UUID suffix.
     * Cleanup matches with "like name%", so derived codes such as name + "-rec" are removed too.
     */
    private final String name = "W5 " + UUID.randomUUID();

    @AfterEach
    void removeRows() {
        // Relation rows go first because they are found through a subquery on the user table. Once
        // the users are deleted, that subquery would find no ids and the grants would be left
        // behind.
        jdbcTemplate.update("delete from T_ADAYO_SCAN_RELATION where USER_ID in (select ID from T_ADAYO_SCAN_USER where USER_NAME like ?)", name + "%");
        jdbcTemplate.update("delete from T_ADAYO_SCAN_USER where USER_NAME like ?", name + "%");
        jdbcTemplate.update("delete from T_ADAYO_SCAN_PERMISSION where PERMISSION_NAME like ?", name + "%");
    }

    /**
     * params are read as name/value pairs, so ("userId", "42") adds userId=42. An odd count reads
     * past the end and throws ArrayIndexOutOfBoundsException. Every request is a JSON POST
     * carrying the given session and a CSRF token.
     */
    private ResultActions call(MockHttpSession session, String path, String body, String... params) throws Exception {
        var request = post(path).session(session).with(csrf()).contentType(MediaType.APPLICATION_JSON).content(body);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mvc.perform(request);
    }

    /**
     * Builds the paging query body that the find endpoints accept: one like condition on the given
     * property against this test's name. For example, property "userName" filters users by the
     * tag.
     */
    private String byName(String property) {
        return "{\"queryParams\":[{\"property\":\"" + property + "\",\"condition\":\"like\",\"value\":\"" + name + "\"}]}";
    }

    @Test
    void addUserGivePermissionsDisableAndDelete() throws Exception {
        MockHttpSession admin = LoginSessions.admin(mvc);
        call(admin, "/scanPermission/addPermission", "{\"permissionCode\":\"" + name + "-rec\",\"permissionName\":\"" + name + " receive\"}")
                .andExpect(jsonPath("$.code").value("200"));
        // rowCount must be exactly 1, which also shows that the like filter matches no other run's
        // permissions. The permission id is then read from the first result.
        String permissionId = JsonPath.read(call(admin, "/scanPermission/findByPage", byName("permissionName"))
                .andExpect(jsonPath("$.data.rowCount").value(1))
                .andReturn().getResponse().getContentAsString(), "$.data.queryResult[0].id");
        call(admin, "/scanUser/addUser", "{\"userName\":\"" + name + "\",\"phone\":\"13800000000\"}")
                .andExpect(jsonPath("$.code").value("200"));
        // A newly added user is expected to start with status 1.
        String userId = JsonPath.read(call(admin, "/scanUser/findByPage", byName("userName"))
                .andExpect(jsonPath("$.data.queryResult[0].status").value(1))
                .andReturn().getResponse().getContentAsString(), "$.data.queryResult[0].id");

        // The body is a JSON array of permission ids, and the user id goes as a request parameter
        // rather than in the body.
        call(admin, "/scanUser/addPermission", "[\"" + permissionId + "\"]", "userId", userId)
                .andExpect(jsonPath("$.code").value("200"));
        // The granted id must come back as the first entry of the checked list.
        call(admin, "/scanUser/getPermission", "", "userId", userId)
                .andExpect(jsonPath("$.data.checked[0]").value(permissionId));

        // Sending status 0 disables the user. Its detail field must then contain the expected
        // disable text.
        call(admin, "/scanUser/updateStatus", "{\"id\":\"" + userId + "\"}", "status", "0")
                .andExpect(jsonPath("$.code").value("200"));
        call(admin, "/scanUser/findByPage", byName("userName"))
                .andExpect(jsonPath("$.data.queryResult[0].status").value(0))
                .andExpect(jsonPath("$.data.queryResult[0].detail").value(org.hamcrest.Matchers.containsString("执行禁用操作")));

        call(admin, "/scanUser/deleteByIds", "[{\"id\":\"" + userId + "\"}]").andExpect(jsonPath("$.code").value("200"));
        call(admin, "/scanUser/findByPage", byName("userName")).andExpect(jsonPath("$.data.rowCount").value(0));
        // Deleting the user must also remove its permission grants, so the relation table is
        // checked directly.
        org.junit.jupiter.api.Assertions.assertEquals(0, jdbcTemplate.queryForObject(
                "select count(*) from T_ADAYO_SCAN_RELATION where USER_ID = ?", Integer.class, userId));
    }

    @Test
    void refusesATakenUserNameOrPermissionCodeAndARepeatedStatus() throws Exception {
        MockHttpSession admin = LoginSessions.admin(mvc);
        call(admin, "/scanUser/addUser", "{\"userName\":\"" + name + "\"}").andExpect(jsonPath("$.code").value("200"));
        // A second add with the same user name must answer code 500, with a message that ends in
        // the name.
        call(admin, "/scanUser/addUser", "{\"userName\":\"" + name + "\"}")
                .andExpect(jsonPath("$.code").value("500")).andExpect(jsonPath("$.msg").value("用户已存在:" + name));
        // The id is read from the table because this test never calls findByPage.
        String userId = jdbcTemplate.queryForObject("select ID from T_ADAYO_SCAN_USER where USER_NAME = ?", String.class, name);
        // The new user is already enabled, so asking for status 1 again must be refused with the
        // repeated-operation message.
        call(admin, "/scanUser/updateStatus", "{\"id\":\"" + userId + "\"}", "status", "1")
                .andExpect(jsonPath("$.msg").value("已启用，请勿重复操作"));

        String permission = "{\"permissionCode\":\"" + name + "\",\"permissionName\":\"" + name + "\"}";
        call(admin, "/scanPermission/addPermission", permission).andExpect(jsonPath("$.code").value("200"));
        // Adding the same permission code a second time must be refused, with a message that ends
        // in the code.
        call(admin, "/scanPermission/addPermission", permission).andExpect(jsonPath("$.msg").value("权限编码已存在:" + name));
    }
}
