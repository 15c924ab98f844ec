/*
 * Seeds one month report whose ID and type are a random key, plus an assessment template under the
 * same key that names the assessments Quality and Delivery. It also adds three supplier rows with
 * two scores each. The tests then query the report screen as user admin: all rows with their sums,
 * rows filtered by a Delivery score band, the Excel download, and a band query for a type with no
 * report. Setup and cleanup both key on the random value.
 */
package com.selbelor.huayang.performance.web.controller;

import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.user;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import com.selbelor.base.file.entity.FileData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/** The month report screen: the reports of a type and date with their supplier rows, by score band; a band of an unknown type is refused with its reason. */
@SpringBootTest
@AutoConfigureMockMvc
class MonthReportControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * 'W6' plus eight UUID characters. It is the report's ID, type and DETAIL_VERSION, and also
     * the template's ID.
     */
    private final String key = "W6" + UUID.randomUUID().toString().substring(0, 8);

    @BeforeEach
    void addReport() {
        jdbcTemplate.update("insert into T_PER_MONTH_REPORT (ID, MONTH_REPORT_TYPE, MONTH_REPORT_DATE, MONTH_REPORT_NAME, DETAIL_VERSION)"
                + " values (?, ?, '2024-03', 'March', ?)", key, key, key);
        // The template ID equals the report's DETAIL_VERSION, which is the link the band test
        // relies on to find Delivery as the second assessment.
        jdbcTemplate.update("insert into T_ASSESSMENT_TEM (ID, ASSESSMENT_EDITION, ASSESSMENT_NAME1, ASSESSMENT_NAME2) values (?, ?, 'Quality', 'Delivery')", key, key);
        // Each triple is supplier code, score one and score two, and fields three and four are
        // fixed at 10 and 0. S3's sum is 90 + 60.5 + 10 + 0 = 160.5, the value asserted below.
        String[][] rows = {{"S1", "95", "80"}, {"S2", "85", "90"}, {"S3", "90", "60.5"}};
        for (String[] r : rows) {
            jdbcTemplate.update("insert into T_PER_MONTH_REPORT_ITEM (ID, MONTH_REPORT_ID, SUPPLIER_SRM_CODE, PERFORMANCE_FIELDS1,"
                    + " PERFORMANCE_FIELDS2, PERFORMANCE_FIELDS3, PERFORMANCE_FIELDS4) values (?, ?, ?, ?, ?, '10', '0')",
                    key + r[0], key, r[0], r[1], r[2]);
        }
    }

    @AfterEach
    void removeReport() {
        jdbcTemplate.update("delete from T_PER_MONTH_REPORT_ITEM where MONTH_REPORT_ID = ?", key);
        jdbcTemplate.update("delete from T_PER_MONTH_REPORT where ID = ?", key);
        jdbcTemplate.update("delete from T_ASSESSMENT_TEM where ID = ?", key);
    }

    /**
     * Always sends mrt=key, then takes the varargs as name/value pairs; an odd count throws
     * ArrayIndexOutOfBoundsException. Every call must answer code 200.
     */
    private ResultActions findByPage(String... params) throws Exception {
        var request = post("/monthReport/service/findByPage").with(user("admin")).with(csrf()).param("mrt", key);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mvc.perform(request).andExpect(jsonPath("$.code").value("200"));
    }

    @Test
    void reportOfTheMonthWithItsRowsAndTheirSums() throws Exception {
        // The JSON paths filter on the seeded report's ID, so any other report of the month in the
        // result does not affect the counts.
        findByPage("start", "2024-03")
                .andExpect(jsonPath("$.data.queryResult[?(@.id == '" + key + "')].monthReportItems.length()").value(3))
                .andExpect(jsonPath("$.data.queryResult[?(@.id == '" + key + "')].monthReportItems[?(@.supplierSrmCode == 'S3')].sumScore")
                        .value("160.5"));
    }

    /**
     * S1's Delivery score 80 sits on B's closed lower bound, so band B returns only S1.
     */
    @Test
    void scoreBandOfTheNamedAssessmentIsHalfOpenExceptA() throws Exception {
        // Delivery is the second assessment: B is 80 <= score < 90, A is 90 <= score <= 100
        findByPage("start", "2024-03", "dimlevel", "Delivery,B")
                .andExpect(jsonPath("$.data.queryResult[?(@.id == '" + key + "')].monthReportItems[*].supplierSrmCode").value("S1"));
        // S2's 90 sits on A's closed lower bound and is excluded from B. S3's 60.5 is in neither
        // band.
        findByPage("start", "2024-03", "dimlevel", "Delivery,A")
                .andExpect(jsonPath("$.data.queryResult[?(@.id == '" + key + "')].monthReportItems[*].supplierSrmCode").value("S2"));
    }

    @Test
    void excelOfTheReportHasARowPerSupplier() throws Exception {
        // The download takes mrt and start as parameters and the filter as a JSON body. The
        // response carries the generated file's relative path and new name.
        String body = mvc.perform(post("/monthReport/service/downloadExcel").with(user("admin")).with(csrf()).param("mrt", key)
                .param("start", "2024-03").contentType(MediaType.APPLICATION_JSON)
                .content("{\"queryParams\":[{\"property\":\"monthReportType\",\"condition\":\"eq\",\"value\":\"" + key + "\"}]}"))
                .andExpect(jsonPath("$.code").value("200")).andReturn().getResponse().getContentAsString();
        // A FileData built from those two fields locates the file on disk. jxl opens it, so the
        // export must be in the .xls format jxl reads.
        FileData fileData = new FileData();
        fileData.setLocalRelatPath(JsonPath.read(body, "$.data.localRelatPath"));
        fileData.setFileRename(JsonPath.read(body, "$.data.fileRename"));
        Sheet sheet = Workbook.getWorkbook(fileData.toFile()).getSheet(0);
        List<String> suppliers = new ArrayList<>();
        // Every cell of every row is scanned, since the test fixes neither the row nor the column
        // of the supplier codes. Only exact matches S1 to S3 are kept.
        for (int row = 0; row < sheet.getRows(); row++) {
            for (Cell cell : sheet.getRow(row)) {
                if (cell.getContents().matches("S[123]")) {
                    suppliers.add(cell.getContents());
                }
            }
        }
        // Sorting makes the check ignore the row order of the export. A duplicated code would
        // lengthen the list and fail the comparison.
        suppliers.sort(null);
        assertEquals(List.of("S1", "S2", "S3"), suppliers);
    }

    @Test
    void scoreBandOfAnUnknownReportTypeIsRefusedWithItsReason() throws Exception {
        // The type key-none has no seeded report, and the band request must answer code 500 with
        // the message asserted below.
        mvc.perform(post("/monthReport/service/findByPage").with(user("admin")).with(csrf()).param("mrt", key + "-none")
                        .param("dimlevel", "Delivery,B"))
                .andExpect(jsonPath("$.code").value("500"))
                .andExpect(jsonPath("$.msg").value("未找到报表类型"));
    }
}
