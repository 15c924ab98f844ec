/*
 * Exercises the include-stock screen. A stock of 40 is saved for a material code unique to the
 * run. The import template is then downloaded, and only its title row is copied into a new
 * workbook with JXL. One data row is added, and the upload must change that material's stock to
 * 12.5. The paged result must still hold one row, so the import updated the row rather than adding
 * one. Its ID is then read for the delete.
 */
package com.selbelor.huayang.include.web.controller;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.UUID;

import javax.annotation.Resource;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/** A material's stock: saved, found, changed by the import template filled in, deleted. */
@SpringBootTest
@AutoConfigureMockMvc
class IncludeStockControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * The material code, random per test instance; the query filter and the cleanup both go by it.
     */
    private final String material = "X26S" + UUID.randomUUID().toString().substring(0, 8);
    private final String byMaterial = "{\"queryParams\":[{\"property\":\"materialCode\",\"condition\":\"eq\",\"value\":\"" + material + "\"}]}";

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_ADAYO_INCLUDE_STOCK where MATERIAL_CODE = ?", material);
    }

    @Test
    void saveFindImportTemplateAndDelete() throws Exception {
        IncludeScreen screen = new IncludeScreen(mvc, "includeStock");
        screen.call("addOrUpdateData", "[{\"materialCode\":\"" + material + "\",\"stockNum\":40}]").andExpect(jsonPath("$.data").value("保存成功"));

        // the template's titles and one row: the material's stock becomes 12.5
        Sheet template = Workbook.getWorkbook(new ByteArrayInputStream(screen.download("getImportExcelTemplate", null))).getSheet(0);
        ByteArrayOutputStream filled = new ByteArrayOutputStream();
        WritableWorkbook book = Workbook.createWorkbook(filled);
        WritableSheet sheet = book.createSheet("库存", 0);
        // Each title is copied into the same column of row 0, so the import finds its headers
        // where the template put them.
        for (Cell title : template.getRow(0)) {
            sheet.addCell(new Label(title.getColumn(), 0, title.getContents()));
        }
        // The material goes in the first column as text.
        sheet.addCell(new Label(0, 1, material));
        // The stock goes in the second column as a numeric cell.
        sheet.addCell(new Number(1, 1, 12.5));
        // The workbook must be written and closed before its bytes are taken, or the stream holds
        // no complete file.
        book.write();
        book.close();
        screen.upload("importExcel", filled.toByteArray()).andExpect(jsonPath("$.data").value("保存成功"));
        // One row with stock 12.5 means the import overwrote the stock of 40 saved above.
        String id = JsonPath.read(screen.call("selectByPage", byMaterial).andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].stockNum").value(12.5))
                .andReturn().getResponse().getContentAsString(), "$.data.queryResult[0].id");

        screen.call("deleteData", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.data").value("删除成功"));
        screen.call("selectByPage", byMaterial).andExpect(jsonPath("$.data.rowCount").value(0));
    }
}
