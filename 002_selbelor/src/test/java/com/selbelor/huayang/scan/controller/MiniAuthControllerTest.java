/*
 * Tests the mini-program authorisation endpoints and the HK_REC receipt password with an admin
 * session. An authorisation row seeded as enabled is disabled, refused when disabled again,
 * re-enabled, found with an enabling entry in its detail, and finally deleted. The password change
 * must reject five characters and store six as their MD5 hex. Cleanup deletes the test's
 * authorisation rows and resets the shared HK_REC value instead of deleting that config row.
 */
package com.selbelor.huayang.scan.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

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
import org.springframework.util.DigestUtils;

/** Page authorisations of mini-program users and the Hong Kong receipt password. */
@SpringBootTest
@AutoConfigureMockMvc
class MiniAuthControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * The random openId keeps the seeded authorisation row apart from real ones, for both the
     * query and the delete.
     */
    private final String openId = "W5-" + UUID.randomUUID();

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_ADAYO_MINI_AUTH where OPEN_ID = ?", openId);
        // HK_REC is one shared config row, so only its value is cleared and the row is kept.
        jdbcTemplate.update("update T_ADAYO_MINI_CONFIG set `VALUE` = null where `KEY` = 'HK_REC'");
    }

    /**
     * Same pattern as in CollectionControllerTest: a CSRF-protected JSON post, with params given
     * as name and value pairs.
     */
    private ResultActions call(MockHttpSession session, String path, String body, String... params) throws Exception {
        var request = post(path).session(session).with(csrf()).contentType(MediaType.APPLICATION_JSON).content(body);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mvc.perform(request);
    }

    @Test
    void disableAnAuthorisationThenEnableItAgain() throws Exception {
        // A 32-character hex id without dashes.
        String id = UUID.randomUUID().toString().replace("-", "");
        // STATUS 1 is the enabled state the test starts from.
        jdbcTemplate.update("insert into T_ADAYO_MINI_AUTH (ID, OPEN_ID, STATUS) values (?, ?, 1)", id, openId);
        MockHttpSession admin = LoginSessions.admin(mvc);
        String body = "{\"id\":\"" + id + "\",\"openId\":\"" + openId + "\"}";

        call(admin, "/miniAuth/updateStatus", body, "status", "0").andExpect(jsonPath("$.code").value("200"));
        // Disabling an already disabled authorisation is refused with the message not to repeat
        // the operation, so the second call must not answer 200.
        call(admin, "/miniAuth/updateStatus", body, "status", "0").andExpect(jsonPath("$.msg").value("已禁用，请勿重复操作"));
        call(admin, "/miniAuth/updateStatus", body, "status", "1").andExpect(jsonPath("$.code").value("200"));
        // After re-enabling, status is back to 1 and the detail records the enable operation.
        call(admin, "/miniAuth/findByPage", "{\"queryParams\":[{\"property\":\"openId\",\"condition\":\"eq\",\"value\":\"" + openId + "\"}]}")
                .andExpect(jsonPath("$.data.queryResult[0].status").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].detail").value(org.hamcrest.Matchers.containsString("执行启用操作")));

        call(admin, "/miniAuth/deleteByIds", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.code").value("200"));
        // The row must be gone from the table, not merely flagged.
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from T_ADAYO_MINI_AUTH where ID = ?", Integer.class, id));
    }

    @Test
    void theReceiptPasswordIsStoredAsItsMd5AndMustHaveSixCharacters() throws Exception {
        MockHttpSession admin = LoginSessions.admin(mvc);
        // Five characters are rejected with the message that the length must not be less than 6.
        // Six characters are accepted.
        call(admin, "/miniAuth/changeHkReceiptPass", "{\"password\":\"12345\"}").andExpect(jsonPath("$.msg").value("密码长度不能小于6"));
        call(admin, "/miniAuth/changeHkReceiptPass", "{\"password\":\"123456\"}").andExpect(jsonPath("$.code").value("200"));
        // The stored value must equal the lowercase hex MD5 of "123456", never the plain text.
        assertEquals(DigestUtils.md5DigestAsHex("123456".getBytes()),
                jdbcTemplate.queryForObject("select `VALUE` from T_ADAYO_MINI_CONFIG where `KEY` = 'HK_REC'", String.class));
    }
}
