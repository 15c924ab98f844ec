/*
 * Checks token protection on the MIGO return route against a user row inserted directly. Calls
 * with no token, with a made-up token and with a token request using a wrong password all get a
 * code other than 200. A token issued for the right password is then accepted on the route. The
 * user row is removed after the test.
 */
package com.selbelor.huayang.token.controller;

import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import com.selbelor.base.utils.encryption.DESUtils;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** A route marked RequireToken: refused without a token or with an unknown one, served with the account's token. */
@SpringBootTest
@AutoConfigureMockMvc
class TokenControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * "H19K" plus nanoTime modulo 10,000,000, so at most 7 digits follow and the ID is at most 11
     * characters.
     */
    private final String account = "H19K" + System.nanoTime() % 10000000;

    @AfterEach
    void removeUser() {
        jdbcTemplate.update("delete from T_USER where ID = ?", account);
    }

    /**
     * Builds a fresh request each time with an empty JSON array body, so each call below can add
     * its own header.
     */
    private MockHttpServletRequestBuilder returnMigo() {
        return post("/migo/front/returnMigo").contentType(MediaType.APPLICATION_JSON).content("[]");
    }

    @Test
    void markedRouteServedOnlyWithAToken() throws Exception {
        // an account whose password is stored with TokenServiceImpl's key, as the supplier services store them
        jdbcTemplate.update("insert into T_USER (ID, LOGIN_NAME, PASSWORD, IS_ENABLE) values (?, ?, ?, 1)",
                account, account, DESUtils.encrypt("Secret#1", "changeme"));
        // With no token header, the route must not answer 200.
        mvc.perform(returnMigo()).andExpect(jsonPath("$.code").value(not("200")));
        // A token shaped like an account token but never issued is refused.
        mvc.perform(returnMigo().header("token", "ApiToken_" + account + "_x")).andExpect(jsonPath("$.code").value(not("200")));
        // A wrong password gets no token.
        mvc.perform(get("/token/front/getToken").param("accountId", account).param("password", "wrong"))
                .andExpect(jsonPath("$.code").value(not("200")));

        String body = mvc.perform(get("/token/front/getToken").param("accountId", account).param("password", "Secret#1"))
                .andExpect(jsonPath("$.code").value("200")).andReturn().getResponse().getContentAsString();
        // The token from the successful call is the data string, and the route accepts it.
        mvc.perform(returnMigo().header("token", JsonPath.<String>read(body, "$.data"))).andExpect(jsonPath("$.code").value("200"));
    }
}
