/*
 * Tests materialPlanAdayo plans reached through the account code W14SUP01, which an enabled
 * relation row ties to SAP_CODE. versionedPlans inserts that relation, imports the plans and
 * creates a new version. One test lists them as purchaser; the other sends them and lets the
 * supplier session reply to two lines. Plan rows are stored under SAP_CODE, so row lookups and
 * cleanup use it, while the endpoints take the account code.
 */
package com.selbelor.huayang.material.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.huayang.checked.controller.SupplierSessions;
import com.selbelor.huayang.login.controller.LoginSessions;

import java.util.List;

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
        // The relation has a fixed ID, so it must be deleted before the next test inserts it
        // again.
        jdbcTemplate.update("delete from T_COMPANY_SAP_RELATION where ID = 'W14REL1'");
        SupplierSessions.remove(jdbcTemplate, "W14SUP01");
        // Every listed plan table is cleared of rows under SAP_CODE, whichever of them the calls
        // wrote.
        for (String table : new String[] {"T_MATERIAL_PLAN", "T_MATERIAL_PLAN_HIS", "T_MATERIAL_PLAN_VERSION",
                "T_MATERIAL_PLAN_TEMP", "T_MATERIAL_PLAN_SUPPLIER", "T_MATERIAL_PLAN_SUPPLIER_HIS"}) {
            jdbcTemplate.update("delete from " + table + " where SUP_COMPANY_CODE = ?", SAP_CODE);
        }
    }

    /** the plans of the account W14SUP01, tied to its SAP code by an enabled relation, from SAP under a new version */
    private void versionedPlans(MockHttpSession session) throws Exception {
        // Must be inserted before the import, which receives only the account code.
        jdbcTemplate.update("insert into T_COMPANY_SAP_RELATION (ID, PROJECT_ID, COMPANY_CODE, SAP_SUPPLIER_CODE, IS_ENABLE)"
                + " values ('W14REL1', '6', 'W14SUP01', ?, 1)", SAP_CODE);
        mvc.perform(post("/materialPlanAdayo/service/importPlanDataFromSap").session(session)
                .param("companyCode", "W14SUP01").param("isJit", "0"))
            .andExpect(jsonPath("$.code").value("200"));
        // Runs after the import, so the versioned rows that the later listing and queries rely on
        // exist.
        mvc.perform(post("/materialPlanAdayo/service/createNewVersion").session(session)
                .param("companyCode", "W14SUP01").param("isJit", "0"))
            .andExpect(jsonPath("$.code").value("200"));
    }

    @Test
    void importedPlansOfTheSupplierAccountAreListedUnderANewVersion() throws Exception {
        MockHttpSession session = LoginSessions.admin(mvc);
        versionedPlans(session);
        mvc.perform(post("/materialPlanAdayo/service/findForPurchaseCompanyHor").session(session)
                .param("companyCode", "W14SUP01"))
            .andExpect(jsonPath("$.data.rowCount").value(1))
            .andExpect(jsonPath("$.data.queryResult[0].materialCode").value("10000003"));
    }

    @Test
    void theAccountTiedByRelationRepliesToTwoLinesSentToIt() throws Exception {
        // The supplier session is opened before the administrator's and passes null where the
        // other plan test passes SAP_CODE.
        MockHttpSession supplier = SupplierSessions.supplier(mvc, jdbcTemplate, "W14SUP01", null);
        MockHttpSession session = LoginSessions.admin(mvc);
        versionedPlans(session);
        // The newest version in the table is the one just created and the one sent.
        String version = jdbcTemplate.queryForObject("select max(PLAN_VERSION) from T_MATERIAL_PLAN where SUP_COMPANY_CODE = ?", String.class, SAP_CODE);
        mvc.perform(post("/materialPlanAdayo/service/sendAllToSupplyHor").session(session)
                .param("companyCode", "W14SUP01").param("isJit", "0").param("version", version))
            .andExpect(jsonPath("$.code").value("200"));

        // Takes the two earliest versioned lines by date; the count below binds exactly two IDs to
        // in (?, ?), so the import must yield at least two lines.
        List<String> planIds = jdbcTemplate.queryForList("select ID from T_MATERIAL_PLAN where SUP_COMPANY_CODE = ?"
                + " and PLAN_VERSION is not null order by PLAN_DATE limit 2", String.class, SAP_CODE);
        for (String planId : planIds) {
            mvc.perform(post("/materialPlanAdayo/service/editSupplyNum").session(supplier)
                    .param("planId", planId).param("supplyNum", "1500"))
                .andExpect(jsonPath("$.code").value("200"));
        }
        // Replies land in T_MATERIAL_PLAN_SUPPLIER under the plan line's ID, and both lines must
        // carry 1500.
        assertEquals(2, jdbcTemplate.queryForObject("select count(*) from T_MATERIAL_PLAN_SUPPLIER where ID in (?, ?) and SUPPLY_NUM = 1500",
                Integer.class, planIds.toArray()));
    }
}
