/*
 * Posts username and password as JSON, with a CSRF token, to /thirdFaceAuth/front/auth. It checks
 * that the password "test123" returns a 32-character lowercase hex token and that a wrong one
 * returns a null token.
 */
package com.selbelor.huayang.common.controller;

import static org.hamcrest.Matchers.matchesPattern;
import static org.hamcrest.Matchers.nullValue;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/** A third party authenticates with the configured account: a token for the right password, none otherwise. */
@SpringBootTest
@AutoConfigureMockMvc
class ThirdFaceAuthControllerTest {

    @Resource
    private MockMvc mvc;

    /**
     * The password is put into the JSON body as it is, between quotes. csrf() adds a valid token
     * so the request gets past the CSRF filter.
     */
    private ResultActions auth(String password) throws Exception {
        return mvc.perform(post("/thirdFaceAuth/front/auth").with(csrf()).contentType(MediaType.APPLICATION_JSON)
                .content("{\"username\":\"test\",\"password\":\"" + password + "\"}"));
    }

    @Test
    void tokenOnlyForTheRightPassword() throws Exception {
        // The token must consist of exactly 32 characters from 0-9 and a-f.
        auth("test123").andExpect(jsonPath("$.token").value(matchesPattern("[0-9a-f]{32}")));
        // The same user with another password must still get a response, but with a null token.
        auth("wrong").andExpect(jsonPath("$.token").value(nullValue()));
    }
}
