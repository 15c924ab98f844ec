/*
 * Tests that createMaterial, called with an administrator session for code 10000002, writes that
 * material and its category into the database. A join checks the name, specification, price,
 * company and category code. Cleanup removes the material, the E02 category and the request log
 * rows for the code.
 */
package com.selbelor.huayang.material.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.huayang.login.controller.LoginSessions;

import java.math.BigDecimal;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/**
 * Taking a material from SAP's material master (the stand-in host, data/sap/ZsrmMatnrOut.json)
 * into the material table, as the manual refresh screen starts it.
 */
@SpringBootTest
@AutoConfigureMockMvc
class MaterialAdayoControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    @AfterEach
    void removeRows() {
        // Cleanup uses fixed codes, so it also clears rows left by a failed earlier run; log rows
        // are matched by the code inside their request text.
        jdbcTemplate.update("delete from T_MATERIAL where MATERIAL_CODE = '10000002'");
        jdbcTemplate.update("delete from T_MATERIAL_CATEGORY where CATEGORY_CODE = 'E02'");
        jdbcTemplate.update("delete from T_BASE_SAP_LOG where REQUEST_DATA like '%InMatnr=10000002%'");
    }

    @Test
    void createMaterialImportsItFromSap() throws Exception {
        mvc.perform(get("/materialAdayoController/service/createMaterial").param("materialCode", "10000002")
                .session(LoginSessions.admin(mvc))).andExpect(jsonPath("$.code").value("200"));

        // the code loses SAP's leading zeros; the material group becomes the category
        Map<String, Object> row = jdbcTemplate.queryForMap("select M.MATERIAL_NAME, M.MATERIAL_SPECIFICATION, M.PRICE,"
                + " M.COMPANY_ID, C.CATEGORY_CODE from T_MATERIAL M join T_MATERIAL_CATEGORY C on C.ID = M.CATEGORY_ID"
                + " where M.MATERIAL_CODE = '10000002'");
        assertEquals("Capacitor", row.get("MATERIAL_NAME"));
        assertEquals("Capacitor 1uF 0603", row.get("MATERIAL_SPECIFICATION"));
        // compareTo ignores scale, so a stored 0.2000 still matches 0.20, where equals would not.
        assertEquals(0, new BigDecimal("0.20").compareTo((BigDecimal) row.get("PRICE")));
        assertEquals("C0001", row.get("COMPANY_ID"));
        assertEquals("E02", row.get("CATEGORY_CODE"));
    }
}
