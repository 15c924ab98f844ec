/*
 * Exercises the include-pack screen, whose pack amount is derived from the material's price over
 * its price unit times the whole pack number. A supplier-material link and a material row with
 * price 25 per unit 10 are seeded first. A pack of 40 is then saved, exported with an explicit
 * column list and re-imported, and checked at amount 100. After the price is raised to 50, the
 * average price and a recalculation bring it to 200. Last, a pending pack of 60 is approved in
 * place of the saved one and deleted. Cleanup removes the pack, link and material rows by supplier
 * code and key.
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

/** The whole packs of a supplier's material, priced from the material's price: saved, exported and imported back, priced again, allowed, deleted. */
@SpringBootTest
@AutoConfigureMockMvc
class IncludePackControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * A random key for each test instance, used as ID, material code and the seed of the supplier
     * code.
     */
    private final String key = "X21P" + UUID.randomUUID().toString().substring(0, 8);
    private final String sap = "3" + Math.abs(key.hashCode());
    private final String bySap = "{\"queryParams\":[{\"property\":\"companySapCode\",\"condition\":\"eq\",\"value\":\"" + sap + "\"}]}";

    @AfterEach
    void removeRows() {
        // Pack rows saved through the screen have unknown IDs, so they go by supplier code. The
        // seeded link and material rows go by key.
        jdbcTemplate.update("delete from T_ADAYO_INCLUDE_PACK where COMPANY_SAP_CODE = ?", sap);
        jdbcTemplate.update("delete from T_SUPPLIER_MATERIAL where ID = ?", key);
        jdbcTemplate.update("delete from T_MATERIAL where ID = ?", key);
    }

    @Test
    void saveExportImportPriceAllowAndDelete() throws Exception {
        jdbcTemplate.update("insert into T_SUPPLIER_MATERIAL (ID, COMPANY_SAP_CODE, MATERIAL_CODE, IS_ENABLE) values (?, ?, ?, 1)", key, sap, key);
        // Price 25 for a price unit of 10 gives 2.5 a piece, the figure the pack amounts below are
        // built on.
        jdbcTemplate.update("insert into T_MATERIAL (ID, MATERIAL_CODE, PRICE, PRICE_UNIT, IS_ENABLE) values (?, ?, 25, '10', 1)", key, key);
        IncludeScreen screen = new IncludeScreen(mvc, "includePack");
        // 2.5 a piece, 40 a pack
        screen.call("addOrUpdateData", "[{\"companySapCode\":\"" + sap + "\",\"materialCode\":\"" + key + "\",\"wholePackNum\":40}]")
                .andExpect(jsonPath("$.data").value("操作成功"));
        // The export here takes the column titles and model keys it writes. Only supplier code,
        // material code and whole pack number are written, and those are what the import reads
        // back.
        String columns = "\"modelKeyList\":[{\"title\":\"SAP编码\",\"modelKey\":\"companySapCode\"},{\"title\":\"物料编码\",\"modelKey\":\"materialCode\"},"
                + "{\"title\":\"整包数\",\"modelKey\":\"wholePackNum\"}]";
        // The query rides under "wapper" beside the column list, unlike the material screen's
        // export, which takes the query alone.
        screen.upload("importExcel", screen.download("exportExcel", "{" + columns + ",\"wapper\":" + bySap + "}"))
                .andExpect(jsonPath("$.data").value("操作成功"));
        // 40 pieces at 25 / 10 = 2.5 each give 100.0.
        screen.call("selectByPage", bySap).andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].packAmount").value(100.0));

        jdbcTemplate.update("update T_MATERIAL set PRICE = 50 where ID = ?", key);
        // With price 50 over unit 10 the average is 50 / 10 = 5.0. The material code is passed as
        // a request parameter with no body.
        screen.call("getAveragePrice", null, "materialCode", key).andExpect(jsonPath("$.data").value(5.0));
        // Stored amounts are not updated by the price change alone; this call brings the row to 40
        // × 5 = 200.
        screen.call("reCalculateAmount", bySap).andExpect(jsonPath("$.data").value("操作成功"));
        screen.call("selectByPage", bySap).andExpect(jsonPath("$.data.queryResult[0].packAmount").value(200.0));

        // a buyer's pack waits for a leader, whose approval replaces the approved row
        jdbcTemplate.update("insert into T_ADAYO_INCLUDE_PACK (ID, COMPANY_SAP_CODE, MATERIAL_CODE, WHOLE_PACK_NUM, STATUS) values (?, ?, ?, 60, 0)", key, sap, key);
        // The pending row has ID key, 60 packs and status 0. After approval one row remains with
        // 60 and status 1.
        screen.call("allowData", "[{\"id\":\"" + key + "\"}]").andExpect(jsonPath("$.data").value("操作成功"));
        screen.call("selectByPage", bySap).andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].wholePackNum").value(60.0))
                .andExpect(jsonPath("$.data.queryResult[0].status").value(1));

        // Deletes the approved row, which now carries ID key.
        screen.call("deleteData", "[{\"id\":\"" + key + "\"}]").andExpect(jsonPath("$.data").value("操作成功"));
        screen.call("selectByPage", bySap).andExpect(jsonPath("$.data.rowCount").value(0));
        screen.download("getImportExcelTemplate", null);
    }
}
