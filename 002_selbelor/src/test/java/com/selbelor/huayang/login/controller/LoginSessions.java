/*
 * Logs in the seeded administrator through defaultLogin once per call and hands the resulting
 * session to other tests.
 */
package com.selbelor.huayang.login.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;

/** A logged-in session of the seeded administrator, as front/defaultLogin gives it. */
public class LoginSessions {

    /**
     * Fails the caller unless code is "200"; getSession(false) returns the session the request
     * already has and never creates one.
     */
    public static MockHttpSession admin(MockMvc mvc) throws Exception {
        return (MockHttpSession) mvc.perform(get("/oauth2/front/defaultLogin").param("userName", "admin"))
                .andExpect(jsonPath("$.code").value("200"))
                .andReturn().getRequest().getSession(false);
    }
}
