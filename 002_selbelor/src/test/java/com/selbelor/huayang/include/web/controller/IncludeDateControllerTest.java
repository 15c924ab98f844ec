/*
 * Checks the holiday calendar through the includeDate screen and IncludeDateService together. A
 * holiday saved over HTTP is skipped by getDateByPreDay in both directions. It survives an Excel
 * export and re-import as a single row, and it disappears when deleted. Every row carries remark
 * X25D, which both the query filter and the cleanup use.
 */
package com.selbelor.huayang.include.web.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import com.selbelor.huayang.include.service.IncludeDateService;

import java.text.SimpleDateFormat;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/**
 * A holiday saved on the screen is no working day for the licence calculation (stepped over forwards
 * and backwards); exported and imported back it replaces its day; deleted.
 */
@SpringBootTest
@AutoConfigureMockMvc
class IncludeDateControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private IncludeDateService includeDateService;

    /**
     * Query wrapper matching remark X25D, the marker on every row this test writes.
     */
    private final String byRemark = "{\"queryParams\":[{\"property\":\"remark\",\"condition\":\"eq\",\"value\":\"X25D\"}]}";

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_ADAYO_INCLUDE_DATE where REMARK = 'X25D'");
    }

    @Test
    void saveStepOverExportImportAndDelete() throws Exception {
        IncludeScreen screen = new IncludeScreen(mvc, "includeDate");
        // Makes the fixed date 2031-05-02 a holiday.
        screen.call("addOrUpdateData", "[{\"holidayDate\":\"2031-05-02\",\"remark\":\"X25D\"}]").andExpect(jsonPath("$.data").value("保存成功"));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // One working day after 2031-05-01 steps over the holiday to 05-03, and one working day
        // before 05-03 steps back to 05-01.
        assertThat(day.format(includeDateService.getDateByPreDay(day.parse("2031-05-01"), 1))).isEqualTo("2031-05-03");
        assertThat(day.format(includeDateService.getDateByPreDay(day.parse("2031-05-03"), -1))).isEqualTo("2031-05-01");

        // Re-importing the exported row still leaves rowCount 1, so the import replaced the
        // holiday for its day. The forward step still lands on 05-03.
        screen.upload("importExcel", screen.download("exportExcel", byRemark)).andExpect(jsonPath("$.data").value("保存成功"));
        String page = screen.call("selectByPage", byRemark).andExpect(jsonPath("$.data.rowCount").value(1))
                .andReturn().getResponse().getContentAsString();
        assertThat(day.format(includeDateService.getDateByPreDay(day.parse("2031-05-01"), 1))).isEqualTo("2031-05-03");

        // The row's id, read from the page, drives the delete.
        String id = JsonPath.read(page, "$.data.queryResult[0].id");
        screen.call("deleteData", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.data").value("删除成功"));
        screen.call("selectByPage", byRemark).andExpect(jsonPath("$.data.rowCount").value(0));
        // Only the template download call is made; its body is not inspected.
        screen.download("getImportExcelTemplate", null);
    }
}
