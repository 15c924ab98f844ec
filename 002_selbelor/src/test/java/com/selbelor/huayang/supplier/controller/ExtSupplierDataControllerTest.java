/*
 * Checks the endpoint that sends a supplier's extension to another SAP code, running against the
 * real database through MockMvc. Each test seeds rows keyed by the random `key`, posts the
 * extension with `send`, and then reads the SAP relation, company and extension-application tables
 * directly with JdbcTemplate. `removeRows` deletes by the same key after every test. JUnit makes a
 * new instance for each test method, so every test gets fresh `key` and `extCode` values and never
 * sees another test's rows.
 */
package com.selbelor.huayang.supplier.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.user;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/** Extending a supplier to another SAP code: sent to SAP (the stand-in), then kept as a new SAP relation. */
@SpringBootTest
@AutoConfigureMockMvc
class ExtSupplierDataControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * Ten characters, for example "W6" + "1a2b3c4d" gives "W61a2b3c4d". It serves as the company
     * ID, the company code and the SRM code all at once.
     */
    private final String key = "W6" + UUID.randomUUID().toString().substring(0, 8);

    /**
     * Swaps the "W6" prefix for "8", so "W61a2b3c4d" gives "81a2b3c4d": an extension code tied to
     * this run but different from the key.
     */
    private final String extCode = "8" + key.substring(2);

    @AfterEach
    void removeRows() {
        // The extension rows and SAP relations are removed by key before the company row itself.
        jdbcTemplate.update("delete from T_COMPANY_SUPPLIER_APPLY_EXT where SUP_COMPANY_SRM_CODE = ?", key);
        jdbcTemplate.update("delete from T_COMPANY_SAP_RELATION where COMPANY_CODE = ?", key);
        jdbcTemplate.update("delete from T_COMPANY where ID = ?", key);
    }

    /**
     * The body pads `extCode` with a space on each side, yet the first test finds the relation by
     * the bare `extCode`, so the test only passes if the code is trimmed on its way to storage.
     * `srmCode` names the supplier asking for the extension.
     */
    private ResultActions send(String srmCode) throws Exception {
        return mvc.perform(post("/extSupplier/service/sendExtSupplierDataToSap").with(user("admin")).with(csrf())
                .contentType(MediaType.APPLICATION_JSON)
                .content("{\"extSupCompanySapCode\":\" " + extCode + " \",\"supCompanySrmCode\":\"" + srmCode + "\",\"companyCode\":\"1000\","
                        + "\"purchaseOrganization\":\"P100\",\"supplierAccountGroup\":\"Z001\",\"supCompanyName\":\"W6 Extended Ltd\","
                        + "\"supCompanyShortName\":\"W6 Ext\",\"supCompanyAddress\":\"1 Road\",\"countryCode\":\"CN\",\"area\":\"GD\","
                        + "\"telephone\":\"1\",\"fax\":\"2\",\"email\":\"w6@example.com\",\"balanceStyle\":\"Z30\",\"companyType\":\"1\","
                        + "\"companyTypeDesc\":\"d\",\"industryCode\":\"I1\",\"orderCurren\":\"CNY\",\"sapIndustryCode\":\"S1\","
                        + "\"secondClassification\":\"B1\",\"supplierDevelopLeader\":\"L\",\"tradeStyle\":\"T1\",\"tradeStyleDesc\":\"TD\","
                        + "\"sapIndustryDesc\":\"SD\",\"secondClassificationDesc\":\"BD\",\"productTypeFirstCognizance\":1,"
                        + "\"productTypeFirst\":\"F1\",\"productTypeSecondCognizance\":0,\"productTypeThirdCognizance\":0,"
                        + "\"productTypeFourthCognizance\":0,\"productTypeFifthCognizance\":0,\"taxRate\":\"J1\",\"taxRateDesc\":\"13\"}"));
    }

    @Test
    void newExtendedCodeBecomesASapRelationOfTheCompany() throws Exception {
        jdbcTemplate.update("insert into T_COMPANY (ID, COMPANY_CODE, COMPANY_NAME) values (?, ?, 'W6 old name')", key, key);

        send(key).andExpect(jsonPath("$.code").value("200"));

        // A new relation carries the company ID, the short name as COMPANY_NAME and the tax code
        // J1. Its tax rate comes from taxRateDesc "13", which the check expects back as
        // "13.000000".
        assertEquals(key + "/W6 Ext/J1/13.000000", jdbcTemplate.queryForObject(
                "select concat(COMPANY_ID, '/', COMPANY_NAME, '/', TAX_RATE_CODE, '/', TAX_RATE) from T_COMPANY_SAP_RELATION where SAP_SUPPLIER_CODE = ?",
                String.class, extCode));
        // The existing company's full name is replaced by supCompanyName.
        assertEquals("W6 Extended Ltd", jdbcTemplate.queryForObject("select COMPANY_FULL_NAME from T_COMPANY where ID = ?", String.class, key));
        // Exactly one extension application is recorded for the SRM code.
        assertEquals(1, jdbcTemplate.queryForObject("select count(*) from T_COMPANY_SUPPLIER_APPLY_EXT where SUP_COMPANY_SRM_CODE = ?", Integer.class, key));
    }

    @Test
    void codeOfAnotherSupplierIsRefused() throws Exception {
        jdbcTemplate.update("insert into T_COMPANY (ID, COMPANY_CODE, COMPANY_NAME) values (?, ?, 'W6 old name')", key, key);
        // The extension code already belongs to this key's relation, so a request from a different
        // SRM code must be turned away with the message checked below.
        jdbcTemplate.update("insert into T_COMPANY_SAP_RELATION (ID, COMPANY_CODE, SAP_SUPPLIER_CODE) values (?, ?, ?)", key, key, extCode);
        send("W6-other").andExpect(jsonPath("$.msg").value("该扩展的SAP编码已被其他供应商使用,请换为其他扩展SAP编码!"));
    }

    @Test
    void knownCodeIsUpdatedWithoutACompanyRow() throws Exception {
        // There is a relation for the code but no T_COMPANY row, and the send must still succeed
        // and update the relation in place.
        jdbcTemplate.update("insert into T_COMPANY_SAP_RELATION (ID, COMPANY_CODE, SAP_SUPPLIER_CODE) values (?, ?, ?)", key, key, extCode);

        send(key).andExpect(jsonPath("$.code").value("200"));

        assertEquals("W6 Ext", jdbcTemplate.queryForObject("select COMPANY_NAME from T_COMPANY_SAP_RELATION where ID = ?", String.class, key));
    }
}
