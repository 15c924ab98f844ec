/*
 * Maps company code W9SUP01 to a SAP supplier code and asks the controller, as administrator, to
 * create a new forecast version for that company. It then checks through SQL that the imported
 * rows share one version named from today's date and hold the expected total quantity. Cleanup
 * removes the relation row and every row for the SAP code from the forecast, supplier-forecast and
 * both history tables.
 */
package com.selbelor.huayang.forecast.web.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.huayang.login.controller.LoginSessions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/**
 * A new forecast version: the supplier's SAP codes come from its SAP relation, the forecast is
 * pulled from SAP (stand-in, supplier 0000109901) and every row gets the new version number.
 */
@SpringBootTest
@AutoConfigureMockMvc
class PurForecastControllerTest {

    /**
     * Written as the relation's SAP_SUPPLIER_CODE; the imported rows are looked up and deleted by
     * it as SUP_COMPANY_CODE.
     */
    private static final String SAP_CODE = "109901";

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_COMPANY_SAP_RELATION where ID = 'W9REL1'");
        // Only the table name is concatenated, taken from the fixed array; the SAP code itself is
        // bound as a parameter.
        for (String table : new String[] {"T_PUR_FORECAST", "T_PUR_FORECAST_SUPPLIER", "T_PUR_FORECAST_HIS", "T_PUR_FORECAST_SUPPLIER_HIS"}) {
            jdbcTemplate.update("delete from " + table + " where SUP_COMPANY_CODE = ?", SAP_CODE);
        }
    }

    @Test
    void createNewVersionImportsTheForecastUnderANewVersion() throws Exception {
        jdbcTemplate.update("insert into T_COMPANY_SAP_RELATION (ID, PROJECT_ID, COMPANY_CODE, SAP_SUPPLIER_CODE) values ('W9REL1', '6', 'W9SUP01', ?)", SAP_CODE);

        mvc.perform(post("/purForecast/service/createNewVersion").param("companyCode", "W9SUP01")
                .session(LoginSessions.admin(mvc)))
            .andExpect(jsonPath("$.code").value("200"));

        List<String> versions = jdbcTemplate.queryForList(
            "select distinct PLAN_VERSION from T_PUR_FORECAST where SUP_COMPANY_CODE = ?", String.class, SAP_CODE);
        // Exactly one distinct version means every row of this import received the same new
        // version number.
        assertEquals(1, versions.size());
        // "PF" plus the eight digits of yyyyMMdd is ten characters, so only that prefix is
        // compared and whatever the version holds after it goes unchecked.
        assertEquals("PF" + new SimpleDateFormat("yyyyMMdd").format(new Date()), versions.get(0).substring(0, 10));
        // the forecast of its month (stand-in: 3000, two months on) is among the twelve months from now
        assertEquals(3000, jdbcTemplate.queryForObject(
            "select sum(PLAN_NUM) from T_PUR_FORECAST where SUP_COMPANY_CODE = ?", Integer.class, SAP_CODE));
    }
}
