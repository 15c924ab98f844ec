/*
 * Exercises the access area endpoints over HTTP with the admin session, saving, listing, updating
 * and deleting one area keyed by its warehouse group (loggr). Every group used starts with W4T so
 * the cleanup can delete by prefix. The second test checks that a blank group is refused and that
 * the message names its row, counting from one.
 */
package com.selbelor.huayang.access.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.fastjson.JSON;
import com.jayway.jsonpath.JsonPath;
import com.selbelor.huayang.login.controller.LoginSessions;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/** The access area screen: save by warehouse group, find by page, refuse an unchanged save, delete. */
@SpringBootTest
@AutoConfigureMockMvc
class AccessAreaControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_ADAYO_ACCESS_AREA where LOGGR like 'W4T%'");
    }

    /**
     * JSON POST under /accessArea/ with the admin session; params come in name/value pairs, and an
     * odd count throws at params[i + 1].
     */
    private ResultActions call(String path, String body, String... params) throws Exception {
        var request = post("/accessArea/" + path).session(LoginSessions.admin(mvc))
                .contentType(MediaType.APPLICATION_JSON).content(body);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mvc.perform(request);
    }

    /**
     * A like filter on loggr with the upper-case value W4T, which matches the groups as they are
     * stored after upper-casing.
     */
    private static final String BY_LOGGR =
            "{\"queryParams\":[{\"property\":\"loggr\",\"condition\":\"like\",\"value\":\"W4T\"}]}";

    @Test
    void saveFindUpdateAndDelete() throws Exception {
        // the warehouse group is trimmed and upper-cased, and is the key of the save
        call("addOrUpdateData", "[{\"loggr\":\" w4t1 \",\"areaNum\":\"A\",\"judgeEnable\":1}]")
                .andExpect(jsonPath("$.data").value("操作成功"));
        String page = call("selectByPage", BY_LOGGR, "pageNo", "1", "pageSize", "10")
                .andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].loggr").value("W4T1"))
                .andReturn().getResponse().getContentAsString();
        // The first row of the page is serialised again with fastjson exactly as it was returned,
        // so it can be sent back unchanged.
        String row = JSON.toJSONString(JsonPath.read(page, "$.data.queryResult[0]"));

        // the row as it is stored is no change: nothing to save
        call("addOrUpdateData", "[" + row + "]")
                .andExpect(jsonPath("$.code").value("500"))
                .andExpect(jsonPath("$.msg").value("无数据更新,无法保存修改"));

        // Saving the same group with a new area number updates the existing row instead of adding
        // one: the count below stays 1 and the id stays the same.
        call("addOrUpdateData", "[{\"loggr\":\"W4T1\",\"areaNum\":\"B\"}]");
        // The id is taken from the page read before the update, which proves the update kept it.
        String id = JsonPath.read(page, "$.data.queryResult[0].id");
        call("selectByPage", BY_LOGGR, "pageNo", "1", "pageSize", "10")
                .andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].id").value(id))
                .andExpect(jsonPath("$.data.queryResult[0].areaNum").value("B"));

        // Delete takes a list of objects that carry only the id.
        call("deleteData", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.code").value("200"));
        call("selectByPage", BY_LOGGR, "pageNo", "1", "pageSize", "10")
                .andExpect(jsonPath("$.data.rowCount").value(0));
    }

    @Test
    void blankWarehouseGroupIsRefusedWithItsRow() throws Exception {
        // The second entry holds only spaces and so is blank once trimmed; the message names row
        // 2, counting from one.
        call("addOrUpdateData", "[{\"loggr\":\"W4T2\"},{\"loggr\":\"  \"}]")
                .andExpect(jsonPath("$.msg").value("第2行,仓管组不能为空"));
    }
}
