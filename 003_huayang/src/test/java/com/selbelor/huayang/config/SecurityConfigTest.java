/*
 * Drives the form login through MockMvc: a wrong password for admin gets 401, and the right one
 * gets 200 and a session. A menu request with that session is then accepted.
 */
package com.selbelor.huayang.config;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;

/** The login form checks the password as it is stored (DES); a wrong one is refused. */
@SpringBootTest
@AutoConfigureMockMvc
class SecurityConfigTest {

    @Resource
    private MockMvc mvc;

    @Test
    void loginFormChecksTheStoredPassword() throws Exception {
        mvc.perform(post("/loginForSpringSecurity").param("username", "admin").param("password", "wrong"))
                .andExpect(status().isUnauthorized());
        // getSession(false) returns the session the login created without making a new one.
        MockHttpSession session = (MockHttpSession) mvc
                .perform(post("/loginForSpringSecurity").param("username", "admin").param("password", "admin123"))
                .andExpect(status().isOk()).andReturn().getRequest().getSession(false);
        // Reusing the login's session shows that the authentication stored at login carries over
        // to the next request.
        mvc.perform(get("/hyMenu/service/queryMenuForCurrentUser").session(session)).andExpect(status().isOk());
    }
}
