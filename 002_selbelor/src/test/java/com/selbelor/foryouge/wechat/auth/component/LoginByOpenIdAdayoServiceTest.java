/*
 * Calls the openid login service directly and checks the message it throws in two cases. The first
 * is an openid with no WeChat member row. The second is the same openid after a member row has
 * been inserted with no user bound to it. Each test instance uses a random openid so its row
 * cannot collide with existing data, and the cleanup deletes by that value.
 */
package com.selbelor.foryouge.wechat.auth.component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.selbelor.base.core.exception.CommonException;

import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/** The openid login refuses WeChat users that are unknown or bound to no SRM user. */
@SpringBootTest
@AutoConfigureMockMvc
class LoginByOpenIdAdayoServiceTest {

    @Resource
    private LoginByOpenIdAdayoService loginByOpenIdAdayoService;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * The UUID makes the openid unique, so the first assertion can rely on no member row existing
     * for it yet.
     */
    private final String openId = "W1-" + UUID.randomUUID();

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_WX_MEMBER where OPEN_ID = ?", openId);
    }

    /**
     * Returns the message of the CommonException that handleForOpenId must throw; assertThrows
     * fails the test if nothing is thrown or another type is. The second argument is null, and the
     * request and response are fresh mocks.
     */
    private String loginError() {
        return assertThrows(CommonException.class, () -> loginByOpenIdAdayoService.handleForOpenId(openId, null,
                new MockHttpServletRequest(), new MockHttpServletResponse())).getMessage();
    }

    @Test
    void unknownOrUnboundOpenIdIsRefused() {
        assertEquals("非法用户", loginError());
        // Only ID, ORIGIN_ID and OPEN_ID are set and MEMBER_ID is left out, which turns the
        // failure from the unknown-user message into the binding message.
        jdbcTemplate.update("insert into T_WX_MEMBER (ID, ORIGIN_ID, OPEN_ID) values (?, 'gh_w1', ?)", openId, openId);
        assertEquals("请确认此微信用户与SRM系统中的用户已绑定", loginError());
    }
}
