/*
 * Exercises the supplier-level include screen. A company and its SAP relation are seeded, so the
 * supplier code resolves to a company name. A save by the administrator is checked as approved at
 * once and named after that company. It is then exported and re-imported, and a pending row with
 * ID key is approved in place of the saved one. The run ends with the delete. Cleanup removes the
 * screen's rows by supplier code and the seeded company rows by key.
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

/** The supplier-level include parameters: saved, found, exported and imported back, a buyer's change allowed, deleted. */
@SpringBootTest
@AutoConfigureMockMvc
class IncludeSupControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    private final String key = "X21S" + UUID.randomUUID().toString().substring(0, 8);
    /**
     * The supplier code is derived from the key's hash, so this run's rows can be found and
     * removed by it.
     */
    private final String sap = "3" + Math.abs(key.hashCode());
    private final String bySap = "{\"queryParams\":[{\"property\":\"companySapCode\",\"condition\":\"eq\",\"value\":\"" + sap + "\"}]}";

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_ADAYO_INCLUDE_SUP where COMPANY_SAP_CODE = ?", sap);
        jdbcTemplate.update("delete from T_COMPANY_SAP_RELATION where ID = ?", key);
        jdbcTemplate.update("delete from T_COMPANY where ID = ?", key);
    }

    @Test
    void saveFindExportImportAllowAndDelete() throws Exception {
        jdbcTemplate.update("insert into T_COMPANY (ID, COMPANY_CODE, COMPANY_NAME, IS_ENABLE) values (?, ?, 'X21 供应商', 1)", key, key);
        // Links company key to supplier code sap; the company name on the paged row is found
        // through this relation.
        jdbcTemplate.update("insert into T_COMPANY_SAP_RELATION (ID, COMPANY_ID, COMPANY_CODE, SAP_SUPPLIER_CODE, IS_ENABLE) values (?, ?, ?, ?, 1)",
                key, key, key, sap);
        IncludeScreen screen = new IncludeScreen(mvc, "includeSup");
        // a leader's save is approved at once and named after the supplier
        screen.call("addOrUpdateData", "[{\"companySapCode\":\"" + sap + "\",\"printOrderDay\":\"2\",\"printOrderReason\":\"X21\"}]")
                .andExpect(jsonPath("$.data").value("操作成功"));
        // Status 1 on a save by the administrator, with no approval step in between.
        screen.call("selectByPage", bySap).andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].companyName").value("X21 供应商"))
                .andExpect(jsonPath("$.data.queryResult[0].status").value(1));

        screen.upload("importExcel", screen.download("exportExcel", bySap)).andExpect(jsonPath("$.data").value("操作成功"));
        // The row count stays 1 after the re-import, and the print-order day is still 2.
        screen.call("selectByPage", bySap).andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].printOrderDay").value("2"));

        // a buyer's change waits for a leader, whose approval replaces the approved row
        jdbcTemplate.update("insert into T_ADAYO_INCLUDE_SUP (ID, COMPANY_SAP_CODE, PRINT_ORDER_DAY, STATUS, IS_ENABLE) values (?, ?, '3', 0, 1)", key, sap);
        // The pending row has ID key and status 0. Afterwards the only row has ID key and status
        // 1, so the earlier approved row was removed.
        screen.call("allowData", "[{\"id\":\"" + key + "\",\"companySapCode\":\"" + sap + "\"}]").andExpect(jsonPath("$.data").value("操作成功"));
        screen.call("selectByPage", bySap).andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].id").value(key))
                .andExpect(jsonPath("$.data.queryResult[0].status").value(1));

        // Deletes the approved row by key, the ID it kept after approval.
        screen.call("deleteData", "[{\"id\":\"" + key + "\"}]").andExpect(jsonPath("$.data").value("操作成功"));
        screen.call("selectByPage", bySap).andExpect(jsonPath("$.data.rowCount").value(0));
        screen.download("getImportExcelTemplate", null);
    }
}
