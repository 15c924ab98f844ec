/*
 * Checks the three visitor paging endpoints against rows inserted directly with IDs starting
 * "W4T". `page` posts page 1 with 10 rows and one equality filter, then compares the reported row
 * count. The inserted rows are deleted by ID prefix after the test.
 */
package com.selbelor.huayang.visitor.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.huayang.login.controller.LoginSessions;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/** The visitor screens page the access-control table, the platform priorities and allocations. */
@SpringBootTest
@AutoConfigureMockMvc
class VisitorControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    @AfterEach
    void removeRows() {
        // All three tables are cleaned by the same "W4T" ID prefix used in the inserts.
        jdbcTemplate.update("delete from T_ACCESS_CONTROL where ID like 'W4T%'");
        jdbcTemplate.update("delete from T_PLATFORM_PRIORITY where ID like 'W4T%'");
        jdbcTemplate.update("delete from T_PLATFORM_ALLOCATION where ID like 'W4T%'");
    }

    /**
     * `property` is the filter field and `value` the value it must equal. `rows` is the expected
     * rowCount.
     */
    private void page(String path, String property, String value, int rows) throws Exception {
        mvc.perform(post("/visitor/" + path).session(LoginSessions.admin(mvc))
                        .param("pageNo", "1").param("pageSize", "10").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"queryParams\":[{\"property\":\"" + property + "\",\"condition\":\"eq\",\"value\":\""
                                + value + "\"}]}"))
                .andExpect(jsonPath("$.data.rowCount").value(rows));
    }

    @Test
    void pagesTheThreeTables() throws Exception {
        // OUTER and INNER are SQL keywords, so the column names are quoted with backticks. Two
        // rows with different address codes show that the filter on W4T01 narrows the result to
        // one row.
        jdbcTemplate.update("insert into T_ACCESS_CONTROL (ID, ADDRESS_CODE, `OUTER`, `INNER`) values "
                + "('W4T-C1', 'W4T01', 'O', 'I'), ('W4T-C2', 'W4T02', 'O', 'I')");
        jdbcTemplate.update("insert into T_PLATFORM_PRIORITY (ID, INTERVIEWEE_NAME) values ('W4T-P1', 'W4T')");
        jdbcTemplate.update("insert into T_PLATFORM_ALLOCATION (ID, PLATFORM) values ('W4T-L1', 'W4T')");
        page("selectAccessControlByPage", "addressCode", "W4T01", 1);
        page("selectPlatformPriorityByPage", "intervieweeName", "W4T", 1);
        // Each table gets one row matching its filter, so each page must count exactly 1.
        page("selectPlatformAllocationByPage", "platform", "W4T", 1);
    }
}
