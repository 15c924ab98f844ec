/*
 * Seeds a supplier company and one material's monthly forecast rows under a single plan version.
 * It posts that version to the print endpoint with an administrator session and reads back the
 * text of the PDF the response points to. Both tests go through printVersionWithMonths, which
 * keeps the returned file id in fileId so cleanup can delete the stored file along with the seeded
 * company and forecast rows.
 */
package com.selbelor.huayang.forecast.web.controller;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import com.selbelor.base.file.web.controller.StoredPdfs;
import com.selbelor.huayang.login.controller.LoginSessions;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/** A forecast version printed for its supplier through SRMTemplateFile/forecast.html. */
@SpringBootTest
@AutoConfigureMockMvc
class PurForecastControllerPrintTest {

    /**
     * Every seeded forecast row carries this version, and it is the planVersion posted, so cleanup
     * finds exactly this test's rows by it.
     */
    private static final String VERSION = "W14PF0001";

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    private String fileId;

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_PUR_FORECAST where PLAN_VERSION = ?", VERSION);
        jdbcTemplate.update("delete from T_COMPANY where ID = 'W14C01'");
        jdbcTemplate.update("delete from T_FILE_DATA where ID = ?", fileId);
    }

    @Test
    void printGivesThePdfOfTheVersion() throws Exception {
        String text = printVersionWithMonths(6);
        // The expected values are the company's full name, the version, the material code and
        // name, the first and last months (202701, 202706) and their quantities, 1000 + 1 and 1000
        // + 6.
        for (String value : new String[] {"W14 Supplier Ltd", VERSION, "10000001", "Resistor", "202701", "202706", "1001", "1006"}) {
            assertTrue(text.contains(value), value + " in " + text);
        }
    }

    @Test
    void aMaterialWithFewerThanSixMonthsIsPrintedToo() throws Exception {
        // With two months the rows are January and February 2027, so the last month and its
        // quantity are 202702 and 1002.
        String text = printVersionWithMonths(2);
        assertTrue(text.contains("202702") && text.contains("1002"), text);
    }

    /** Stores one material's forecast for the first months of 2027 and gives the text of its printed PDF. */
    private String printVersionWithMonths(int months) throws Exception {
        jdbcTemplate.update("insert into T_COMPANY (ID, COMPANY_CODE, COMPANY_NAME, COMPANY_FULL_NAME, PROJECT_ID, IS_ENABLE)"
                + " values ('W14C01', 'W14SUP02', 'W14', 'W14 Supplier Ltd', '6', 1)");
        // The plan date is built as "2027-0" + month, which is a valid date only for months 1 to
        // 9; month 10 would give 2027-010-01.
        for (int month = 1; month <= months; month++) {
            jdbcTemplate.update("insert into T_PUR_FORECAST (ID, PROJECT_ID, PUR_COMPANY_ID, SUP_COMPANY_CODE, MATERIAL_CODE,"
                    + " MATERIAL_NAME, PLAN_DATE, PLAN_NUM, PLAN_VERSION, IS_ENABLED) values (?, '6', 'C0001', '100005',"
                    + " '10000001', 'Resistor', ?, ?, ?, 1)", "W14PF" + month, "2027-0" + month + "-01", 1000 + month, VERSION);
        }

        // The company code posted is the seeded company's COMPANY_CODE. A response code other than
        // "200" fails the test here, before any PDF is read.
        String body = mvc.perform(post("/purForecast/service/print").session(LoginSessions.admin(mvc))
                .param("companyCode", "W14SUP02").param("planVersion", VERSION))
            .andExpect(jsonPath("$.code").value("200"))
            .andReturn().getResponse().getContentAsString();
        // $.data.id is the id of the stored PDF; keeping it in the field lets cleanup remove the
        // file even when the text checks fail.
        fileId = JsonPath.read(body, "$.data.id");
        return StoredPdfs.text(mvc, fileId);
    }
}
