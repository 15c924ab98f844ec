package com.selbelor.foryouge.wechat.auth.web.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jayway.jsonpath.JsonPath;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;

/**
 * The WeChat web login, as a browser follows it: the session first gets its captcha (the login
 * asks the program for it), then the code is exchanged for the user's openid at WeChat (the
 * stand-in host), whose binding decides the login.
 */
@SpringBootTest(webEnvironment = WebEnvironment.DEFINED_PORT, properties = "server.port=18081")
@AutoConfigureMockMvc
class WechatOAuthControllerTest {

    private String login(String code) throws Exception {
        String state = Base64.getEncoder().encodeToString("{\"APPID\":\"gh_srm\"}".getBytes(StandardCharsets.UTF_8));
        HttpClient browser = HttpClient.newBuilder().cookieHandler(new CookieManager())
                .followRedirects(HttpClient.Redirect.NORMAL).build();
        HttpResponse<String> response = browser.send(HttpRequest.newBuilder(
                URI.create("http://127.0.0.1:18081/wechatOAuth/front/oauth2Openid/" + state + "?code=" + code)).build(),
                HttpResponse.BodyHandlers.ofString());
        return JsonPath.read(response.body(), "$.msg");
    }

    @Test
    void theCodeGivesTheOpenidWhoseBindingDecidesTheLogin() throws Exception {
        // openid-1 (stand-in data) is bound to no user of the program
        assertEquals("非法用户", login("code-openid-1"));
    }
}
