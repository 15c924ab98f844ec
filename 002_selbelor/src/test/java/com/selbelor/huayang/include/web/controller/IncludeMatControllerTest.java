/*
 * Exercises the material-level include screen end to end through HTTP, with rows seeded and
 * checked through JDBC. Each test gets its own material key and a supplier code derived from it.
 * The key and code tie together the supplier-material link, the screen's saved rows and the
 * cleanup. The main test follows one row through save, export and re-import, paging, approval of a
 * pending change and delete. The second test checks that the haspull flag survives a save.
 */
package com.selbelor.huayang.include.web.controller;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/** The material-level include parameters of a supplier's material: saved, found, exported and imported back, allowed, deleted. */
@SpringBootTest
@AutoConfigureMockMvc
class IncludeMatControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * A random key for each test instance: eight UUID characters after the prefix. JUnit 5 builds
     * a new instance for each test method, so the two tests never share it. It serves as both row
     * ID and material code.
     */
    private final String key = "X21M" + UUID.randomUUID().toString().substring(0, 8);
    /**
     * The supplier code is derived from the key's hash with a leading "3", so it differs per test
     * and lets the cleanup and the paging filter find only this test's rows.
     */
    private final String sap = "3" + Math.abs(key.hashCode());
    /**
     * A paging query with a single equality condition on companySapCode. It is reused as the
     * export body too.
     */
    private final String bySap = "{\"queryParams\":[{\"property\":\"companySapCode\",\"condition\":\"eq\",\"value\":\"" + sap + "\"}]}";

    @AfterEach
    void removeRows() {
        // Rows saved through the screen get IDs the test never learns, so they are deleted by
        // supplier code rather than by ID.
        jdbcTemplate.update("delete from T_ADAYO_INCLUDE_MAT where COMPANY_SAP_CODE = ?", sap);
        jdbcTemplate.update("delete from T_SUPPLIER_MATERIAL where ID = ?", key);
    }

    @Test
    void saveFindExportImportAllowAndDelete() throws Exception {
        IncludeScreen screen = new IncludeScreen(mvc, "includeMat");
        String row = "[{\"companySapCode\":\"" + sap + "\",\"materialCode\":\"" + key + "\",\"lossAmount\":\"5\",\"lossReason\":\"X21\"}]";
        // a material that is not the supplier's is refused
        screen.call("addOrUpdateData", row).andExpect(jsonPath("$.msg").value("SAP编码->" + sap + "与物料编码->" + key + "不对应"));
        // Links the supplier code to the material, the link whose absence made the previous save
        // fail with the mismatch message.
        jdbcTemplate.update("insert into T_SUPPLIER_MATERIAL (ID, COMPANY_SAP_CODE, MATERIAL_CODE, IS_ENABLE) values (?, ?, ?, 1)", key, sap, key);
        screen.call("addOrUpdateData", row).andExpect(jsonPath("$.data").value("操作成功"));

        // Exports the supplier's rows and imports the same file back. The row count of 1 checked
        // next shows that the import updated the saved row instead of adding a second one.
        screen.upload("importExcel", screen.download("exportExcel", bySap)).andExpect(jsonPath("$.data").value("操作成功"));
        screen.call("selectByPage", bySap).andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].lossAmount").value("5"))
                .andExpect(jsonPath("$.data.queryResult[0].purUser").value("admin"))
                .andExpect(jsonPath("$.data.queryResult[0].status").value(1));

        // a buyer's change waits for a leader, whose approval replaces the approved row
        jdbcTemplate.update("insert into T_ADAYO_INCLUDE_MAT (ID, COMPANY_SAP_CODE, MATERIAL_CODE, LOSS_AMOUNT, STATUS, IS_ENABLE) values (?, ?, ?, '7', 0, 1)",
                key, sap, key);
        // The pending row above has ID key, loss 7 and status 0. After approval a single row
        // remains with loss 7 and status 1, so the earlier approved row (loss 5) is gone.
        screen.call("allowData", "[{\"id\":\"" + key + "\",\"companySapCode\":\"" + sap + "\",\"materialCode\":\"" + key + "\"}]")
                .andExpect(jsonPath("$.data").value("操作成功"));
        screen.call("selectByPage", bySap).andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].lossAmount").value("7"))
                .andExpect(jsonPath("$.data.queryResult[0].status").value(1));

        // Deletes by ID key, the pending row's ID, which is the row left after approval.
        screen.call("deleteData", "[{\"id\":\"" + key + "\"}]").andExpect(jsonPath("$.data").value("操作成功"));
        screen.call("selectByPage", bySap).andExpect(jsonPath("$.data.rowCount").value(0));
        // The template is only checked for the Excel content type that download asserts.
        screen.download("getImportExcelTemplate", null);
    }

    @Test
    void pullMaterialKeepsItsFlag() throws Exception {
        IncludeScreen screen = new IncludeScreen(mvc, "includeMat");
        jdbcTemplate.update("insert into T_SUPPLIER_MATERIAL (ID, COMPANY_SAP_CODE, MATERIAL_CODE, IS_ENABLE) values (?, ?, ?, 1)", key, sap, key);
        // A save carrying haspull 1 with the stock-day fields, for a material already linked to
        // the supplier above.
        screen.call("addOrUpdateData", "[{\"companySapCode\":\"" + sap + "\",\"materialCode\":\"" + key + "\",\"haspull\":1,"
                + "\"maxStockDay\":\"10\",\"minStockDay\":\"2\",\"maxminReason\":\"X21\"}]").andExpect(jsonPath("$.data").value("操作成功"));
        // The saved flag reads back as 1 from the paged result.
        screen.call("selectByPage", bySap).andExpect(jsonPath("$.data.queryResult[0].haspull").value(1));
    }
}
