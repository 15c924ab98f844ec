/*
 * Checks the endpoint that lists a supplier's deduction bills from the remote source that are not
 * yet stored locally, using an admin session from LoginSessions. The first call for supplier code
 * 100001 returns both bills. After a row with the first bill number is inserted into
 * T_DEDUCTION_BILL, the same call returns only the second bill. This shows that bill numbers
 * already stored are filtered out of the response.
 */
package com.selbelor.huayang.deduction.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.huayang.login.controller.LoginSessions;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;

/** The deduction bills of a supplier, read from K3 Cloud (the stand-in), that are not stored yet. */
@SpringBootTest
@AutoConfigureMockMvc
class DeductionSapImportControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    @AfterEach
    void removeRows() {
        // Runs after each test even when an assertion fails, so a leftover KK2026110001 row cannot
        // make the first call of a later run return one bill instead of two.
        jdbcTemplate.update("delete from T_DEDUCTION_BILL where DEDUCTION_BILL_NO like 'KK202611%'");
    }

    @Test
    void deductionsOfTheSupplierNotStoredYetAreRead() throws Exception {
        MockHttpSession session = LoginSessions.admin(mvc);
        mvc.perform(post("/sapDeduction/service/testSapDeduction").session(session).param("supCompanySapCode", "100001"))
                .andExpect(jsonPath("$.data.length()").value(2))
                .andExpect(jsonPath("$.data[0].totalActualDeduction").value(120.50))
                .andExpect(jsonPath("$.data[0].purCompanyId").value("C0001"))
                .andExpect(jsonPath("$.data[1].deductionBillNo").value("KK2026110002"))
                .andExpect(jsonPath("$.data[1].supConfirmStatus").value("A"));

        // Only ID, bill number and IS_ENABLE are set, and this stored, enabled row is enough to
        // drop KK2026110001 from the next response.
        jdbcTemplate.update("insert into T_DEDUCTION_BILL (ID, DEDUCTION_BILL_NO, IS_ENABLE) values (UUID(), 'KK2026110001', 1)");
        mvc.perform(post("/sapDeduction/service/testSapDeduction").session(session).param("supCompanySapCode", "100001"))
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].deductionBillNo").value("KK2026110002"));
    }
}
