/*
 * Exercises the include-parameter screen. A parameter whose name is unique to the test run is
 * saved with value 3. It is exported and imported back, and found by name. Its ID is read from the
 * paged result so it can be deleted. The cleanup deletes by that name.
 */
package com.selbelor.huayang.include.web.controller;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;

import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/** A parameter of the licence calculation: saved, found, exported and imported back onto itself, deleted. */
@SpringBootTest
@AutoConfigureMockMvc
class IncludeParameterControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * The parameter name, random per test instance; the screen keys the row by it, and the cleanup
     * and the query filter on it.
     */
    private final String param = "X26P" + UUID.randomUUID().toString().substring(0, 8);
    private final String byParam = "{\"queryParams\":[{\"property\":\"param\",\"condition\":\"eq\",\"value\":\"" + param + "\"}]}";

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_ADAYO_INCLUDE_PARAMETER where PARAM = ?", param);
    }

    @Test
    void saveFindExportImportAndDelete() throws Exception {
        IncludeScreen screen = new IncludeScreen(mvc, "includeParameter");
        // This screen answers with its own success text, not the one the material and pack screens
        // use.
        screen.call("addOrUpdateData", "[{\"param\":\"" + param + "\",\"value\":\"3\",\"remark\":\"X26\"}]")
                .andExpect(jsonPath("$.data").value("保存成功"));
        // the file's row has no id: it updates the parameter of its name
        screen.upload("importExcel", screen.download("exportExcel", byParam)).andExpect(jsonPath("$.data").value("保存成功"));
        // The screen assigns the row's ID, so the test reads it from the first paged result to
        // name the row in the delete call.
        String id = JsonPath.read(screen.call("selectByPage", byParam).andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].value").value("3"))
                .andExpect(jsonPath("$.data.queryResult[0].updateUser").value("admin"))
                .andReturn().getResponse().getContentAsString(), "$.data.queryResult[0].id");

        // Deleting by the read ID is checked by the count of 0 that follows.
        screen.call("deleteData", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.data").value("删除成功"));
        screen.call("selectByPage", byParam).andExpect(jsonPath("$.data.rowCount").value(0));
        screen.download("getImportExcelTemplate", null);
    }
}
