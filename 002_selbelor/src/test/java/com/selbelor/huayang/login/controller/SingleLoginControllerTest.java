/*
 * Drives single sign-on through the whole security chain in two ways: getToken with the SSO
 * credentials from the single_login bundle and then login with the returned token, or
 * defaultLogin. Every session obtained is proved by serviceAnswersOnlyWith, which calls a guarded
 * path first without it and then with it. A third test covers refusals: a wrong SSO password, an
 * unknown user on both endpoints, and a valid token used for another user name.
 */
package com.selbelor.huayang.login.controller;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;

import java.util.ResourceBundle;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/** Single sign-on through the security chain: a session from a token or from defaultLogin. */
@SpringBootTest
@AutoConfigureMockMvc
class SingleLoginControllerTest {

    /**
     * Loaded once for the class; getString throws MissingResourceException if SSO_USER or SSO_PWD
     * is missing, which fails the test.
     */
    private static final ResourceBundle SSO = ResourceBundle.getBundle("single_login");

    @Resource
    private MockMvc mvc;

    /**
     * Returns the result unchecked so each caller sets its own expectation; only the password and
     * the user name vary between callers.
     */
    private ResultActions getToken(String ssoPwd, String userName) throws Exception {
        return mvc.perform(get("/oauth2/front/getToken").param("ssoUser", SSO.getString("SSO_USER"))
                .param("ssoPwd", ssoPwd).param("userName", userName));
    }

    /** Without a session a service path is refused, with the session it answers. */
    private void serviceAnswersOnlyWith(MockHttpSession session) throws Exception {
        // A null session means the login opened none, and the checks below would then prove
        // nothing.
        assertNotNull(session);
        // Without the session the path must answer 401, so the later 200 can only come from the
        // session.
        mvc.perform(get("/hyMenu/service/queryMenuForCurrentUser")).andExpect(status().isUnauthorized());
        mvc.perform(get("/hyMenu/service/queryMenuForCurrentUser").session(session))
                .andExpect(status().isOk()).andExpect(jsonPath("$.code").value("200"));
    }

    @Test
    void tokenThenLoginGivesASession() throws Exception {
        String token = JsonPath.read(getToken(SSO.getString("SSO_PWD"), "admin")
                .andExpect(jsonPath("$.code").value("200")).andReturn().getResponse().getContentAsString(), "$.data");
        // A successful token login redirects to /index.html instead of answering JSON, so the
        // session is read off the request.
        MockHttpSession session = (MockHttpSession) mvc
                .perform(get("/oauth2/front/login").param("userName", "admin").param("token", token))
                .andExpect(redirectedUrl("/index.html"))
                .andReturn().getRequest().getSession(false);
        serviceAnswersOnlyWith(session);
    }

    @Test
    void defaultLoginGivesASession() throws Exception {
        serviceAnswersOnlyWith(LoginSessions.admin(mvc));
    }

    @Test
    void wrongSsoPasswordOrUnknownUserIsRefused() throws Exception {
        getToken("wrong", "admin").andExpect(jsonPath("$.code").value("500"))
                .andExpect(jsonPath("$.data").doesNotExist());
        getToken(SSO.getString("SSO_PWD"), "nobody").andExpect(jsonPath("$.code").value("500"));
        mvc.perform(get("/oauth2/front/defaultLogin").param("userName", "nobody"))
                .andExpect(jsonPath("$.code").value("500"));
        // a token of another user does not log in: back to the logout page, no session
        String token = JsonPath.read(getToken(SSO.getString("SSO_PWD"), "admin").andReturn().getResponse()
                .getContentAsString(), "$.data");
        mvc.perform(get("/oauth2/front/login").param("userName", "other").param("token", token))
                .andExpect(redirectedUrl("/login.html"));
    }
}
