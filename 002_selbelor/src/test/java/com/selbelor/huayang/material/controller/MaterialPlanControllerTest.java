package com.selbelor.huayang.material.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.huayang.login.controller.LoginSessions;

import java.math.BigDecimal;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;

/**
 * Delivery plans of supplier 100003 from SAP (stand-in ZsrmDelSch): imported, put under a new version,
 * listed for the purchaser and a plan number edited.
 */
@SpringBootTest
@AutoConfigureMockMvc
class MaterialPlanControllerTest {

    private static final String SAP_CODE = "100003";

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    @AfterEach
    void removeRows() {
        for (String table : new String[] {"T_MATERIAL_PLAN", "T_MATERIAL_PLAN_HIS", "T_MATERIAL_PLAN_VERSION",
                "T_MATERIAL_PLAN_TEMP", "T_MATERIAL_PLAN_SUPPLIER", "T_MATERIAL_PLAN_SUPPLIER_HIS"}) {
            jdbcTemplate.update("delete from " + table + " where SUP_COMPANY_CODE = ?", SAP_CODE);
        }
    }

    @Test
    void importedPlansAreVersionedListedAndEdited() throws Exception {
        MockHttpSession session = LoginSessions.admin(mvc);
        mvc.perform(post("/materialPlan/service/testImportFromSap").session(session)
                .contentType(MediaType.APPLICATION_JSON).content("[\"" + SAP_CODE + "\"]"))
            .andExpect(jsonPath("$.code").value("200"));
        assertEquals(2, jdbcTemplate.queryForObject("select count(distinct MATERIAL_CODE) from T_MATERIAL_PLAN"
                + " where SUP_COMPANY_CODE = ? and IS_JIT = 0 and PUR_COMPANY_ID = 'C0001'", Integer.class, SAP_CODE));

        mvc.perform(post("/materialPlan/service/createNewVersion").session(session)
                .param("supCompanyCode", SAP_CODE).param("isJit", "0"))
            .andExpect(jsonPath("$.code").value("200"));
        mvc.perform(post("/materialPlan/service/findForPurchaseCompanyHor").session(session)
                .param("supCompanyCode", SAP_CODE))
            .andExpect(jsonPath("$.data.rowCount").value(2));

        String planId = jdbcTemplate.queryForObject("select ID from T_MATERIAL_PLAN where SUP_COMPANY_CODE = ?"
                + " and MATERIAL_CODE = '10000001' and PLAN_VERSION is not null order by PLAN_DATE limit 1", String.class, SAP_CODE);
        mvc.perform(post("/materialPlan/service/editPlanNum").session(session)
                .param("planId", planId).param("planNum", "2000"))
            .andExpect(jsonPath("$.code").value("200"));
        BigDecimal planNum = jdbcTemplate.queryForObject("select PLAN_NUM from T_MATERIAL_PLAN where ID = ?", BigDecimal.class, planId);
        assertTrue(new BigDecimal("2000").compareTo(planNum) == 0, String.valueOf(planNum));
    }
}
