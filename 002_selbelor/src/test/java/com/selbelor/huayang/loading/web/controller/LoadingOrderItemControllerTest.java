/*
 * Creates a loading order over LoadingTestInvoices' two invoices, exports its lines to Excel
 * through a wapper filter on the loading number, and checks that the row for material M-2 repeats
 * the values inserted for that delivery line. Columns are found by their header text rather than
 * by position, so a change in column order does not break the test. Cleanup removes everything
 * LoadingTestInvoices added.
 */
package com.selbelor.huayang.loading.web.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.jayway.jsonpath.JsonPath;
import com.selbelor.huayang.loading.LoadingTestInvoices;
import com.selbelor.huayang.login.controller.LoginSessions;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;

/** The export of loading lines carries what the delivery lines said when the loading order was made. */
@SpringBootTest
@AutoConfigureMockMvc
class LoadingOrderItemControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    @AfterEach
    void removeRows() {
        LoadingTestInvoices.remove(jdbcTemplate);
    }

    @Test
    void exportedLinesHaveTheDeliveryLineColumns() throws Exception {
        LoadingTestInvoices.insert(jdbcTemplate);
        MockHttpSession session = LoginSessions.admin(mvc);
        String previewed = LoadingTestInvoices.preview(mvc, session);
        LoadingTestInvoices.create(mvc, session, previewed);

        // Uses the same queryParams shape as findByPage, but sends it as the form parameter wapper
        // instead of as the request body.
        String wapper = "{\"queryParams\":[{\"property\":\"loadingNo\",\"condition\":\"eq\",\"value\":\""
                + JsonPath.read(previewed, "$.loadingNo") + "\"}]}";
        byte[] xls = mvc.perform(post("/loadingOrderItem/service/exportToExcel").session(session)
                .param("wapper", wapper)).andReturn().getResponse().getContentAsByteArray();

        Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(xls)).getSheet(0);
        // A header row plus three lines.
        assertThat(sheet.getRows()).isEqualTo(4);
        List<String> titles = new ArrayList<>();
        // Header texts come from row 0; indexOf gives each column's position, and a missing title
        // gives -1, which makes the row lookup below throw an index error.
        for (int col = 0; col < sheet.getColumns(); col++) {
            titles.add(sheet.getCell(col, 0).getContents());
        }
        // the line of material M-2: the second line of the first invoice
        int material = titles.indexOf("物料号");
        // Searches downward from row 1; if M-2 were absent, getCell would run past the last row
        // and throw instead of failing an assertion.
        int line = 1;
        while (!"M-2".equals(sheet.getCell(material, line).getContents())) {
            line++;
        }
        String[] row = new String[sheet.getColumns()];
        for (int col = 0; col < row.length; col++) {
            row[col] = sheet.getCell(col, line).getContents();
        }
        assertThat(row[titles.indexOf("INVOICE号码")]).isEqualTo("X10L-DN1");
        assertThat(row[titles.indexOf("INVOICE项目")]).isEqualTo("2");
        assertThat(row[titles.indexOf("包装件数")]).isEqualTo("3");
        assertThat(row[titles.indexOf("供应商编码")]).isEqualTo("S100");
        assertThat(row[titles.indexOf("供应商名称")]).isEqualTo("供应商甲");
        assertThat(row[titles.indexOf("物料描述")]).isEqualTo("Resistor 10k");
        assertThat(row[titles.indexOf("中文名称")]).isEqualTo("电阻");
        assertThat(row[titles.indexOf("供应商料号")]).isEqualTo("SUP-R10K");
        // Decimal columns come out with six decimals: quantity 200 becomes 200.000000 and price
        // 0.5 becomes 0.500000.
        assertThat(row[titles.indexOf("数量")]).isEqualTo("200.000000");
        assertThat(row[titles.indexOf("单价（不含税单价）")]).isEqualTo("0.500000");
        assertThat(row[titles.indexOf("币别")]).isEqualTo("HKD");
        assertThat(row[titles.indexOf("物料重量（净重）")]).isEqualTo("0.010000");
        assertThat(row[titles.indexOf("型号")]).isEqualTo("R-0603");
        assertThat(row[titles.indexOf("品牌")]).isEqualTo("ACME");
        // Weights are the stored totals of the delivery line, 11.5 net and 12.5 gross, not
        // quantity times single weight, which would be 200 × 0.01 = 2.
        assertThat(row[titles.indexOf("总净重KG")]).isEqualTo("11.500000");
        assertThat(row[titles.indexOf("总毛重KG")]).isEqualTo("12.500000");
        assertThat(row[titles.indexOf("收货工厂名称")]).isEqualTo("华阳采购公司");
        assertThat(row[titles.indexOf("采购方收货工厂")]).isEqualTo("1000");
    }
}
