package com.selbelor.foryouge.wechat.auth.web.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The WeChat web login: the session gets its captcha (the login asks for it below the first
 * segment of its own path, over HTTP, which a browser's session does here), then the code is
 * exchanged for the user's openid at WeChat (the stand-in host), whose binding decides the login.
 */
@SpringBootTest
@AutoConfigureMockMvc
class WechatOAuthControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_WX_MEMBER where ID = 'W43-openid-2'");
    }

    @Test
    void theCodeGivesTheOpenidWhoseBindingDecidesTheLogin() throws Exception {
        MockHttpSession browser = new MockHttpSession();
        mvc.perform(get("/wechatOAuth/captcha/front/getCaptcha").session(browser))
                .andExpect(content().contentType("image/png"));
        assertNotNull(browser.getAttribute("captcha"));

        String state = Base64.getEncoder().encodeToString("{\"APPID\":\"gh_srm\"}".getBytes(StandardCharsets.UTF_8));
        // openid-1 (stand-in data) is bound to no user of the program
        mvc.perform(get("/wechatOAuth/front/oauth2Openid/" + state).param("code", "code-openid-1").session(browser))
                .andExpect(jsonPath("$.msg").value("非法用户"));
    }

    private String redirectAfterLogin(String targetUrl) throws Exception {
        MockHttpSession browser = new MockHttpSession();
        mvc.perform(get("/wechatOAuth/captcha/front/getCaptcha").session(browser));
        String state = Base64.getUrlEncoder().encodeToString(("{\"APPID\":\"gh_srm\",\"TU\":\"" + targetUrl + "\"}")
                .getBytes(StandardCharsets.UTF_8));
        return mvc.perform(get("/wechatOAuth/front/oauth2Openid/" + state).param("code", "code-openid-2").session(browser))
                .andReturn().getResponse().getRedirectedUrl();
    }

    @Test
    void theLoginGoesOnToAPageOfThisServerOnly() throws Exception {
        // openid-2 is bound to a member that is no user: the login passes it by and goes on to TU
        jdbcTemplate.update("insert into T_WX_MEMBER (ID, ORIGIN_ID, OPEN_ID, MEMBER_ID) values ('W43-openid-2', 'gh_srm', 'openid-2', 'W43-nobody')");
        assertEquals("/srm/index.html", redirectAfterLogin("/srm/index.html"));
        assertEquals("http://localhost/srm/index.html", redirectAfterLogin("http://localhost/srm/index.html"));
        assertEquals("localhost", redirectAfterLogin("http://elsewhere.example/srm/index.html"));
    }
}
