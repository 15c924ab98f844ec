/*
 * Drives the menu controller through MockMvc with an administrator session from LoginSessions. It
 * creates a parent menu under M0001 and a child under that parent, with both codes built from one
 * random prefix. The run checks four things: a duplicate code is refused, and modifyMenu changes
 * the name but keeps the stored type. A role holding only the parent sees it authorized in the
 * tree, with the child beneath it and sibling M0002 unauthorized. Deleting the parent removes the
 * child. Cleanup removes the role link and every menu whose code starts with the prefix.
 */
package com.selbelor.base.auth.web.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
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

/** Menus, as the administrator: add, find, modify, see in a role's authorization tree, delete with the child. */
@SpringBootTest
@AutoConfigureMockMvc
class MenuControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    private final String code = "x26" + UUID.randomUUID().toString().substring(0, 8);
    private MockHttpSession session;

    @AfterEach
    void removeRows() {
        // The prefix match catches both the parent code and the child's code with "c" appended;
        // the role link is keyed by the same value.
        jdbcTemplate.update("delete from T_ROLE_RIGHT where ROLE_ID = ?", code);
        jdbcTemplate.update("delete from T_MENU where MENU_CODE like ?", code + "%");
    }

    private ResultActions call(String path, String body, String... params) throws Exception {
        var request = post("/menu/service/" + path).session(session).contentType(MediaType.APPLICATION_JSON).content(body);
        // Extra arguments are read as name, value pairs, so they must come in even numbers. Every
        // call must answer with code 200.
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mvc.perform(request).andExpect(jsonPath("$.code").value("200"));
    }

    private String add(String menuCode, String parentId) throws Exception {
        call("addMenu", "{\"parentId\":\"" + parentId + "\",\"menuCode\":\"" + menuCode + "\",\"menuName\":\"X26\",\"menuType\":\"menu\",\"sortNo\":9}");
        // The new id is read back by an exact-code page query, which must match exactly one row.
        String page = call("queryAllMenuByPage", "[{\"property\":\"menuCode\",\"condition\":\"eq\",\"value\":\"" + menuCode + "\"}]")
                .andExpect(jsonPath("$.data.rowCount").value(1)).andReturn().getResponse().getContentAsString();
        return JsonPath.read(page, "$.data.queryResult[0].id");
    }

    @Test
    void addFindModifyAuthorizeAndDelete() throws Exception {
        session = LoginSessions.admin(mvc);
        String id = add(code, "M0001");
        String child = add(code + "c", id);
        // This goes through mvc directly because a refusal is expected: sending the same code
        // again must return the duplicate-code message.
        mvc.perform(post("/menu/service/addMenu").session(session).contentType(MediaType.APPLICATION_JSON)
                .content("{\"menuCode\":\"" + code + "\",\"menuName\":\"X26\",\"menuType\":\"menu\"}")).andExpect(jsonPath("$.msg").value("菜单code值已存在"));

        // menuType button is sent, yet the read below expects menu, so this update must leave the
        // stored type unchanged.
        call("modifyMenu", "{\"id\":\"" + id + "\",\"menuCode\":\"" + code + "\",\"menuName\":\"X26 2\",\"menuType\":\"button\"}");
        call("queryMenuById", "", "menuId", id).andExpect(jsonPath("$.data.menuName").value("X26 2"))
                .andExpect(jsonPath("$.data.menuType").value("menu"));

        // a role that holds the new menu only
        jdbcTemplate.update("insert into T_ROLE_RIGHT (ID, ROLE_ID, KEY_ID, TYPE) values (?, ?, ?, 'menu')", code, code, id);
        // The link row's id and its role id both take the random prefix, which is how the cleanup
        // finds the link.
        call("queryAllMenuWithAuthTag", "", "roleId", code, "menuType", "menu")
                .andExpect(jsonPath("$.data[?(@.id == 'M0001')].children[?(@.id == '" + id + "')].authorized").value(true))
                .andExpect(jsonPath("$.data[?(@.id == 'M0001')].children[?(@.id == '" + id + "')].children[0].id").value(child))
                .andExpect(jsonPath("$.data[?(@.id == 'M0001')].children[?(@.id == 'M0002')].authorized").value(false));

        call("deleteMenu", "", "menuId", id);
        // After the parent is deleted, the child's lookup still answers 200 but carries no data.
        call("queryMenuById", "", "menuId", child).andExpect(jsonPath("$.data").doesNotExist());
    }
}
