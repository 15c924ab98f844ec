/*
 * Drives the 4M report endpoints through MockMvc against the real database. Each test writes its
 * rows with JdbcTemplate under one random id, posts as an admin session, and checks the returned
 * JSON or the response type. The after-each hook then deletes those rows by the same id.
 */
package com.selbelor.huayang.fourM.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.huayang.login.controller.LoginSessions;

import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/** 4M reports: found by their month (a property as CriteriaUtils names its column); a report's items export with their 4M answers. */
@SpringBootTest
@AutoConfigureMockMvc
class FourMControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * Each test instance gets its own id, such as H15-1a2b3c4d. It serves as the report ID and
     * also as the item's ID and PARENT_ID, so cleanup finds every row a test wrote by this one
     * value.
     */
    private final String id = "H15-" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeRows() {
        // Items are removed before the report they belong to. The third test writes an item with
        // no report at all, and this line still catches it through PARENT_ID.
        jdbcTemplate.update("delete from T_BASE_FOUR_M_ITEM where PARENT_ID = ?", id);
        jdbcTemplate.update("delete from T_BASE_FOUR_M where ID = ?", id);
    }

    @Test
    void reportsAreFoundByTheirMonth() throws Exception {
        jdbcTemplate.update("insert into T_BASE_FOUR_M (ID, REPORT_TYPE, FOUR_MDATE, CREATE_TIME) values (?, 'H15', '2001-02-01', NOW())", id);
        // A rowCount of 1 holds only while no other report in the database carries 2001-02-01 as
        // its month.
        mvc.perform(post("/fourM/findFourMByPage").session(LoginSessions.admin(mvc)).contentType(MediaType.APPLICATION_JSON)
                        .content("{\"queryParams\":[{\"property\":\"fourMDate\",\"condition\":\"eq\",\"value\":\"2001-02-01\"}]}"))
                .andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].id").value(id));
    }

    @Test
    void itemsExportWithTheirAnswers() throws Exception {
        jdbcTemplate.update("insert into T_BASE_FOUR_M (ID, REPORT_TYPE, FOUR_MDATE, CREATE_TIME) values (?, 'H15', '2001-02-01', NOW())", id);
        // The item's ID and PARENT_ID are both the test id; the export below selects items by that
        // parentId.
        jdbcTemplate.update("insert into T_BASE_FOUR_M_ITEM (ID, PARENT_ID, COMPANY_CODE, STATUS, MEMBERS, MACHINERY, MATERIEL, MEASURE, ENVIRONMENT)"
                + " values (?, ?, 'H15', 4, 1, 0, 1, 0, 1)", id, id);
        // colSetting is a JSON list of columns, each given by its model key and header title. Only
        // the response's content type is checked, not the sheet's contents.
        mvc.perform(post("/fourMItem/exportExcel").session(LoginSessions.admin(mvc)).param("parentId", id)
                        .param("colSetting", "[{\"title\":\"人\",\"modelKey\":\"members\"},{\"title\":\"机\",\"modelKey\":\"machinery\"},"
                                + "{\"title\":\"状态\",\"modelKey\":\"status\"}]"))
                .andExpect(content().contentType("application/vnd.ms-excel;charset=UTF-8"));
    }

    @Test
    void anSqeWhoLooksAfterNoSupplierFindsNoItems() throws Exception {
        // No report row is written here, because the query filters items by parentId directly.
        jdbcTemplate.update("insert into T_BASE_FOUR_M_ITEM (ID, PARENT_ID, COMPANY_CODE, STATUS) values (?, ?, 'H15', 0)", id, id);
        // The parentId filter alone would match the item. The added sqe filter names no supplier,
        // so even the admin session gets zero rows.
        mvc.perform(post("/fourMItem/findFourMItemByPage").session(LoginSessions.admin(mvc)).param("pageNo", "1")
                        .contentType(MediaType.APPLICATION_JSON)
                        .content("{\"queryParams\":[{\"property\":\"parentId\",\"condition\":\"eq\",\"value\":\"" + id + "\"},"
                                + "{\"property\":\"sqe\",\"condition\":\"like\",\"value\":\"nobody-" + id + "\"}]}"))
                .andExpect(jsonPath("$.data.rowCount").value(0));
    }
}
