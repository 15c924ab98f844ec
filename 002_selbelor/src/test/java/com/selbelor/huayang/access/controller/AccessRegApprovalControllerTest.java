/*
 * Pages the registration approvals through selectByPage under the admin session and checks that
 * rows of two company codes all count toward the total, while the page size still cuts the
 * returned list. The seeded rows carry the W4T prefix and are deleted after each test.
 */
package com.selbelor.huayang.access.controller;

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

/** The registration approval screen: the purchasing company pages the approvals of every company. */
@SpringBootTest
@AutoConfigureMockMvc
class AccessRegApprovalControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_ADAYO_ACCESS_REG_APPROVAL where ID like 'W4T%'");
    }

    @Test
    void purchasingCompanySeesEveryCompany() throws Exception {
        // Two company codes are seeded, so any filter by the caller's company would bring rowCount
        // below 3.
        jdbcTemplate.update("insert into T_ADAYO_ACCESS_REG_APPROVAL (ID, COMPANY_CODE) values "
                + "('W4T-A1', '50000000'), ('W4T-A2', '51000001'), ('W4T-A3', '51000001')");
        // Three rows match and pageSize is 2, so rowCount must be 3 while queryResult holds only 2
        // rows.
        mvc.perform(post("/accessRegApproval/selectByPage").session(LoginSessions.admin(mvc))
                        .param("pageNo", "1").param("pageSize", "2")
                        .contentType(MediaType.APPLICATION_JSON)
                        .content("{\"queryParams\":[{\"property\":\"id\",\"condition\":\"like\",\"value\":\"W4T-A\"}],"
                                + "\"orderBy\":\"id\"}"))
                .andExpect(jsonPath("$.data.rowCount").value(3))
                .andExpect(jsonPath("$.data.queryResult.length()").value(2));
    }
}
