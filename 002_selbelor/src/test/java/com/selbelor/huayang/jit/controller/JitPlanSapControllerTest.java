/*
 * Drives the SAP JIT import endpoint as the admin for suppliers 100001 and 100002, then polls
 * T_MATERIAL_PLAN until the saved supplier-material groups appear, because the import answers
 * before its tasks finish writing. The afterEach delete removes every plan row of both suppliers,
 * so each run starts with no groups and the poll's target of three is meaningful.
 */
package com.selbelor.huayang.jit.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.huayang.login.controller.LoginSessions;

import java.util.List;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The JIT plans of suppliers 100001 and 100002 from SAP (stand-in ZsrmJitSch) are saved as JIT
 * material plans, one pool task per supplier and material.
 */
@SpringBootTest
@AutoConfigureMockMvc
class JitPlanSapControllerTest {

    /**
     * Gives one string per distinct supplier-material pair among the two suppliers' JIT plans,
     * such as '100001-10000001', ordered by that string so the result can be compared with a fixed
     * expected list.
     */
    private static final String GROUPS = "select distinct concat(SUP_COMPANY_CODE, '-', MATERIAL_CODE) from T_MATERIAL_PLAN"
            + " where SUP_COMPANY_CODE in ('100001', '100002') and IS_JIT = 1 order by 1";

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_MATERIAL_PLAN where SUP_COMPANY_CODE in ('100001', '100002')");
    }

    @Test
    void importStoresThePlansOfBothSuppliers() throws Exception {
        mvc.perform(post("/jit/sap/service/testImportFromSap").session(LoginSessions.admin(mvc))
                .param("companyCodes", "100001", "100002"))
            .andExpect(jsonPath("$.code").value("200"));

        // the tasks save their groups after the answer: wait for the three supplier-material groups
        List<String> groups = jdbcTemplate.queryForList(GROUPS, String.class);
        // Polls at most 100 times at 100 ms each, about 10 seconds in all, and stops as soon as
        // three groups exist; on timeout the assertion below reports whatever was found.
        for (int i = 0; i < 100 && groups.size() < 3; i++) {
            Thread.sleep(100);
            groups = jdbcTemplate.queryForList(GROUPS, String.class);
        }
        assertEquals(List.of("100001-10000001", "100001-10000002", "100002-10000003"), groups);
    }
}
