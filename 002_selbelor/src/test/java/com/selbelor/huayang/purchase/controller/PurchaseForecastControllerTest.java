/*
 * Seeds forecast rows for one supplier code and material M1 directly in the table, then drives
 * three purchase forecast endpoints as admin: the weekly grid, sending rows to the supplier, and
 * creating a new version. The supplier code is the random key plus 'S' and the company code is the
 * key itself, joined where needed by a company SAP relation row. Cleanup removes every forecast
 * table's rows by supplier code and the relation row by company code.
 */
package com.selbelor.huayang.purchase.controller;

import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.huayang.login.controller.LoginSessions;

import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;

/**
 * Purchase forecasts as the purchaser sees them: one row per material and supplier, one column per week, shortages
 * summed up over the weeks; a new version is copied to the supplier's side for all its materials.
 */
@SpringBootTest
@AutoConfigureMockMvc
class PurchaseForecastControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * 'X3' plus eight UUID characters. With 'S' appended it is the supplier code of every seeded
     * forecast row.
     */
    private final String key = "X3" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeRows() {
        // The supplier and history copies are deleted before the purchaser's rows, and the
        // relation row last.
        jdbcTemplate.update("delete from T_BASE_PUR_FORECAST_SUPPLIER where SUP_COMPANY_CODE = ?", key + "S");
        jdbcTemplate.update("delete from T_BASE_PUR_FORECAST_HIS where SUP_COMPANY_CODE = ?", key + "S");
        jdbcTemplate.update("delete from T_BASE_PUR_FORECAST_SUP_HIS where SUP_COMPANY_CODE = ?", key + "S");
        jdbcTemplate.update("delete from T_BASE_PUR_FORECAST where SUP_COMPANY_CODE = ?", key + "S");
        jdbcTemplate.update("delete from T_COMPANY_SAP_RELATION where COMPANY_CODE = ?", key);
    }

    /**
     * Inserts one M1 forecast row with status 1 and version V1 under the test's supplier code. It
     * returns the row's random ID so a test can look the row up again after an endpoint has run.
     */
    private String forecast(String demandDate, int planNum, int supplyNum, int sendStatus) {
        String id = UUID.randomUUID().toString();
        jdbcTemplate.update("insert into T_BASE_PUR_FORECAST (ID, PROJECT_ID, PUR_COMPANY_ID, SUP_COMPANY_CODE, MATERIAL_CODE, "
                + "DEMAND_DATE, PLAN_NUM, SUPPLY_NUM, STATUS, SEND_STATUS, PLAN_VERSION, CREATE_TIME, UPDATE_TIME) "
                + "values (?, '6', 'C0001', ?, 'M1', ?, ?, ?, 1, ?, 'V1', NOW(), NOW())",
                id, key + "S", demandDate, planNum, supplyNum, sendStatus);
        return id;
    }

    @Test
    void weeksBecomeColumnsAndForecastShortageRunsOn() throws Exception {
        // The relation maps company code key to supplier code key+S, and the grid endpoint is
        // called with the company code.
        jdbcTemplate.update("insert into T_COMPANY_SAP_RELATION (ID, PROJECT_ID, COMPANY_CODE, SAP_SUPPLIER_CODE) values (?, '6', ?, ?)",
                UUID.randomUUID().toString(), key, key + "S");
        // Two consecutive weeks with forecasts 10 and 5 and supplies 4 and 8, both already sent.
        forecast("2026-03-02", 10, 4, 1);
        forecast("2026-03-09", 5, 8, 1);
        MockHttpSession session = LoginSessions.admin(mvc);
        // One row for the material and supplier, with 26 week columns although only two weeks have
        // forecast rows.
        mvc.perform(post("/purchaseForecast/service/getSapPurForecasetedData").param("supCompanyCode", key).session(session))
                .andExpect(jsonPath("$.data.queryResult.length()").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].dateList.length()").value(26))
                // 预测欠料 (the sixth number) is supply minus forecast, summed over the weeks: -6, then -6 + 3
                .andExpect(jsonPath("$.data.queryResult[0].dateAndNum.20260302.numList[5]").value(-6))
                .andExpect(jsonPath("$.data.queryResult[0].dateAndNum.20260309.numList[5]").value(-3))
                // the weeks without a record are filled in unsent, so the row is not fully sent
                .andExpect(jsonPath("$.data.queryResult[0].sendStatus").value(0));
    }

    @Test
    void sendingGivesTheSupplierCopiesUnderTheSameIdsUnlessAnAnswerIsOpen() throws Exception {
        // An unsent row with forecast 10 and no supply. The posted row names the supplier code
        // itself, and no relation row is inserted in this test.
        String id = forecast("2026-03-02", 10, 0, 0);
        MockHttpSession session = LoginSessions.admin(mvc);
        String rows = "[{\"materialCode\":\"M1\",\"supCompanyCode\":\"" + key + "S\"}]";
        mvc.perform(post("/purchaseForecast/service/sendToSupplyHor").session(session)
                .contentType(MediaType.APPLICATION_JSON).content(rows))
                .andExpect(jsonPath("$.code").value("200"));
        // After sending, the purchaser's row is marked sent and the supplier table holds a copy
        // under the same ID with the same forecast of 10.
        Assertions.assertEquals(1, jdbcTemplate.queryForObject("select SEND_STATUS from T_BASE_PUR_FORECAST where ID = ?", Integer.class, id));
        Assertions.assertEquals(10, jdbcTemplate.queryForObject("select PLAN_NUM from T_BASE_PUR_FORECAST_SUPPLIER where ID = ?", Integer.class, id));

        // an answered row (status 2) not yet confirmed or rejected blocks the next send
        jdbcTemplate.update("update T_BASE_PUR_FORECAST set STATUS = 2 where ID = ?", id);
        // The same request must now answer a code other than 200.
        mvc.perform(post("/purchaseForecast/service/sendToSupplyHor").session(session)
                .contentType(MediaType.APPLICATION_JSON).content(rows))
                .andExpect(jsonPath("$.code").value(not("200")));
    }

    @Test
    void newVersionGivesTheSupplierCopiesOfItsWeeks() throws Exception {
        jdbcTemplate.update("insert into T_COMPANY_SAP_RELATION (ID, PROJECT_ID, COMPANY_CODE, SAP_SUPPLIER_CODE) values (?, '6', ?, ?)",
                UUID.randomUUID().toString(), key, key + "S");
        // The demand date is seven days after today, so the row always lies ahead of the run date.
        String id = forecast(java.time.LocalDate.now().plusDays(7).toString(), 10, 0, 0);
        mvc.perform(post("/purchaseForecast/service/createNewVersion").param("supCompanyCode", key).session(LoginSessions.admin(mvc)))
                .andExpect(jsonPath("$.code").value("200"));
        // Whatever version the purchaser's row now carries, the supplier's copy under the same ID
        // must carry the same one.
        String version = jdbcTemplate.queryForObject("select PLAN_VERSION from T_BASE_PUR_FORECAST where ID = ?", String.class, id);
        Assertions.assertEquals(version, jdbcTemplate.queryForObject(
                "select PLAN_VERSION from T_BASE_PUR_FORECAST_SUPPLIER where ID = ?", String.class, id));
    }
}
