package com.selbelor.huayang.material.controller;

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

/**
 * The supplier account's delivery plans (materialPlanAdayo): its SAP code comes from its SAP relation,
 * the plans from SAP (stand-in ZsrmDelSch, supplier 100004); a new version lists them for the purchaser.
 */
@SpringBootTest
@AutoConfigureMockMvc
class MaterialPlanController2Test {

    private static final String SAP_CODE = "100004";

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_COMPANY_SAP_RELATION where ID = 'W14REL1'");
        for (String table : new String[] {"T_MATERIAL_PLAN", "T_MATERIAL_PLAN_HIS", "T_MATERIAL_PLAN_VERSION",
                "T_MATERIAL_PLAN_TEMP", "T_MATERIAL_PLAN_SUPPLIER", "T_MATERIAL_PLAN_SUPPLIER_HIS"}) {
            jdbcTemplate.update("delete from " + table + " where SUP_COMPANY_CODE = ?", SAP_CODE);
        }
    }

    @Test
    void importedPlansOfTheSupplierAccountAreListedUnderANewVersion() throws Exception {
        jdbcTemplate.update("insert into T_COMPANY_SAP_RELATION (ID, PROJECT_ID, COMPANY_CODE, SAP_SUPPLIER_CODE)"
                + " values ('W14REL1', '6', 'W14SUP01', ?)", SAP_CODE);
        MockHttpSession session = LoginSessions.admin(mvc);

        mvc.perform(post("/materialPlanAdayo/service/importPlanDataFromSap").session(session)
                .param("companyCode", "W14SUP01").param("isJit", "0"))
            .andExpect(jsonPath("$.code").value("200"));
        mvc.perform(post("/materialPlanAdayo/service/createNewVersion").session(session)
                .param("companyCode", "W14SUP01").param("isJit", "0"))
            .andExpect(jsonPath("$.code").value("200"));
        mvc.perform(post("/materialPlanAdayo/service/findForPurchaseCompanyHor").session(session)
                .param("companyCode", "W14SUP01"))
            .andExpect(jsonPath("$.data.rowCount").value(1))
            .andExpect(jsonPath("$.data.queryResult[0].materialCode").value("10000003"));
    }
}
