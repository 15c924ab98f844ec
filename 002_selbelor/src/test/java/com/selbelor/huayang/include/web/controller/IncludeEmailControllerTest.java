/*
 * Tests supplier mail contacts on the includeEmail screen against a seeded SAP relation row whose
 * SAP code is derived from a random key. The first test refuses an invalid flag value, then saves
 * a contact and sends it through an Excel export and import. It checks the fields filled in from
 * the relation and the normalised flags, then deletes the contact. The second test saves a contact
 * and saves it again with its id and a new name. Cleanup removes contacts by the SAP code and the
 * relation by key.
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

/** A supplier's contacts for the include mails: saved with the supplier from its SAP code, exported and imported back, deleted. */
@SpringBootTest
@AutoConfigureMockMvc
class IncludeEmailControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * Random per-test key, used as the relation's ID, company ID and company code.
     */
    private final String key = "X21E" + UUID.randomUUID().toString().substring(0, 8);
    /**
     * "3" followed by the absolute hash of key, e.g. a hash of -987 gives "3987", unique for each
     * run.
     */
    private final String sap = "3" + Math.abs(key.hashCode());
    /**
     * Query wrapper matching companySapCode equal to sap, so paging and export see only this
     * test's contacts.
     */
    private final String bySap = "{\"queryParams\":[{\"property\":\"companySapCode\",\"condition\":\"eq\",\"value\":\"" + sap + "\"}]}";

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_ADAYO_INCLUDE_EMAIL where COMPANY_SAP_CODE = ?", sap);
        jdbcTemplate.update("delete from T_COMPANY_SAP_RELATION where ID = ?", key);
    }

    @Test
    void saveFindExportImportAndDelete() throws Exception {
        // Relation mapping key to sap. A contact saved by SAP code gets its company name and its
        // SRM code (key) filled in from this row.
        jdbcTemplate.update("insert into T_COMPANY_SAP_RELATION (ID, COMPANY_ID, COMPANY_CODE, SAP_SUPPLIER_CODE, COMPANY_FULL_NAME, IS_ENABLE)"
                + " values (?, ?, ?, ?, 'X21 供应商', 1)", key, key, key, sap);
        IncludeScreen screen = new IncludeScreen(mvc, "includeEmail");
        // Shared contact prefix left open for extra fields. sell is " y " with spaces and reads
        // back as "Y", so the value is trimmed and upper-cased.
        String contact = "{\"companySapCode\":\"" + sap + "\",\"name\":\"X21\",\"email\":\"x21@example.com\",\"sell\":\" y \"";
        // quality "maybe" is refused. The message names row 1 and shows the value upper-cased as
        // MAYBE.
        screen.call("addOrUpdateData", "[" + contact + ",\"quality\":\"maybe\"}]").andExpect(jsonPath("$.msg").value("第1行,字段->质量,非法值->MAYBE"));
        screen.call("addOrUpdateData", "[" + contact + "}]").andExpect(jsonPath("$.data").value("操作成功"));

        // The export columns leave out quality. After the round trip quality, never set, reads
        // back as N.
        String columns = "\"modelKeyList\":[{\"title\":\"SAP代码\",\"modelKey\":\"companySapCode\"},{\"title\":\"姓名\",\"modelKey\":\"name\"},"
                + "{\"title\":\"邮箱\",\"modelKey\":\"email\"},{\"title\":\"出货\",\"modelKey\":\"sell\"}]";
        // The export feeds the import directly. The page afterwards still counts one row for sap.
        screen.upload("importExcel", screen.download("exportExcel", "{" + columns + ",\"wapper\":" + bySap + "}"))
                .andExpect(jsonPath("$.data").value("操作成功"));
        String page = screen.call("selectByPage", bySap).andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].companyName").value("X21 供应商"))
                .andExpect(jsonPath("$.data.queryResult[0].companySrmCode").value(key))
                .andExpect(jsonPath("$.data.queryResult[0].sell").value("Y"))
                .andExpect(jsonPath("$.data.queryResult[0].quality").value("N"))
                .andReturn().getResponse().getContentAsString();

        // The contact's id, read from the page, drives the delete.
        String id = com.jayway.jsonpath.JsonPath.read(page, "$.data.queryResult[0].id");
        screen.call("deleteData", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.data").value("操作成功"));
        screen.call("selectByPage", bySap).andExpect(jsonPath("$.data.rowCount").value(0));
        // Only the template download call is made; its body is not inspected.
        screen.download("getImportExcelTemplate", null);
    }

    @Test
    void renamedContactIsUpdated() throws Exception {
        jdbcTemplate.update("insert into T_COMPANY_SAP_RELATION (ID, COMPANY_ID, COMPANY_CODE, SAP_SUPPLIER_CODE, COMPANY_FULL_NAME, IS_ENABLE)"
                + " values (?, ?, ?, ?, 'X21 供应商', 1)", key, key, key, sap);
        IncludeScreen screen = new IncludeScreen(mvc, "includeEmail");
        // First save without an id creates the contact.
        screen.call("addOrUpdateData", "[{\"companySapCode\":\"" + sap + "\",\"name\":\"X21\",\"email\":\"x21@example.com\"}]");
        String id = com.jayway.jsonpath.JsonPath.read(screen.call("selectByPage", bySap).andReturn().getResponse().getContentAsString(),
                "$.data.queryResult[0].id");
        // Saving again with the same id updates the row: still one row, and the name is now X21
        // new.
        screen.call("addOrUpdateData", "[{\"id\":\"" + id + "\",\"companySapCode\":\"" + sap + "\",\"name\":\"X21 new\",\"email\":\"x21@example.com\"}]")
                .andExpect(jsonPath("$.data").value("操作成功"));
        screen.call("selectByPage", bySap).andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].name").value("X21 new"));
    }
}
