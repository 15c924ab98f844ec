package com.selbelor.base.menu.web;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.huayang.login.controller.LoginSessions;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

/** The administrator's menus: the seeded tree, children in their order. */
@SpringBootTest
@AutoConfigureMockMvc
class HyMenuControllerTest {

    @Resource
    private MockMvc mvc;

    @Test
    void menusOfTheCurrentUser() throws Exception {
        mvc.perform(get("/hyMenu/service/queryMenuForCurrentUser").session(LoginSessions.admin(mvc)))
                .andExpect(jsonPath("$.code").value("200"))
                .andExpect(jsonPath("$.data[?(@.id == 'M0001')].menuName").value("系统管理"))
                .andExpect(jsonPath("$.data[?(@.id == 'M0001')].children[*].id", contains("M0002", "M0003")));
    }
}
