/*
 * Runs the manual seal-bill import for one day through the HTTP endpoint, then reads the seal
 * table directly. The date range begins and ends on the same day. Exactly one seal code with the
 * tested prefix must arrive, with its whole quantity recorded as not shipped. No random key is
 * used, so cleanup deletes by that code prefix.
 */
package com.selbelor.huayang.sealinfo.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.huayang.login.controller.LoginSessions;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/**
 * Seal bills of one day from K3 Cloud (stand-in): only the bill changed on that day comes in, with
 * its whole quantity not yet shipped.
 */
@SpringBootTest
@AutoConfigureMockMvc
class SealInfoImportControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_MATERIAL_SEAL where SEAL_CODE like 'JZ20261200%'");
    }

    @Test
    void importsTheSealBillsChangedThatDay() throws Exception {
        // This is a GET request, so unlike the POST tests in this package it carries no CSRF
        // token.
        mvc.perform(get("/sealInfoImport/manual").param("beginModifyDate", "2026-12-01").param("endModifyDate", "2026-12-01")
                .session(LoginSessions.admin(mvc)))
            .andExpect(jsonPath("$.code").value("200"));

        List<Map<String, Object>> rows = jdbcTemplate.queryForList(
            "select SEAL_CODE, QUANTITY, NOT_SHIPPED from T_MATERIAL_SEAL where SEAL_CODE like 'JZ20261200%'");
        // Only one row with the prefix may exist, which shows that bills changed on other days
        // were not imported.
        assertEquals(1, rows.size());
        assertEquals("JZ2026120001", rows.get(0).get("SEAL_CODE"));
        // compareTo is used because BigDecimal.equals also compares scale, so 5000 and 5000.00
        // would not be equal under equals.
        assertEquals(0, new BigDecimal("5000").compareTo((BigDecimal) rows.get(0).get("NOT_SHIPPED")));
    }
}
