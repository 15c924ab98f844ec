/*
 * Test helper that creates a supplier company, a user linked to it and the link row with ids
 * derived from the company code. It then logs that user in through /oauth2/front/defaultLogin and
 * returns the resulting session. remove deletes the same three rows by the same derived ids.
 */
package com.selbelor.huayang.checked.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;

/**
 * A supplier company (SRM code, SAP code) with one user, logged in as front/defaultLogin does it
 * (the user has the administrator's stored password); removed again by remove.
 */
public class SupplierSessions {

    /**
     * The company code becomes the company name and the user's login and nick name. Ids are "C-",
     * "U-" and "CU-" plus the code, e.g. "C-S9" for code S9, so remove can find them again.
     */
    public static MockHttpSession supplier(MockMvc mvc, JdbcTemplate jdbcTemplate, String companyCode, String sapCode) throws Exception {
        jdbcTemplate.update("insert into T_COMPANY (ID, PROJECT_ID, COMPANY_CODE, COMPANY_SAP_CODE, COMPANY_NAME, COMPANY_FULL_NAME, IS_ENABLE, CREATE_TIME)"
                + " values (?, '6', ?, ?, ?, ?, 1, NOW())", "C-" + companyCode, companyCode, sapCode, companyCode, companyCode + " Co.");
        // The insert-select copies PASSWORD and PROJECT_CODE from the admin row. If no user has
        // login name admin, it inserts no row and the login below fails.
        jdbcTemplate.update("insert into T_USER (ID, LOGIN_NAME, NICK_NAME, PASSWORD, IS_ENABLE, PROJECT_CODE, CREATE_TIME)"
                + " select ?, ?, ?, PASSWORD, 1, PROJECT_CODE, NOW() from T_USER where LOGIN_NAME = 'admin'", "U-" + companyCode, companyCode, companyCode);
        jdbcTemplate.update("insert into T_COMPANY_USER_REF (ID, COMPANY_ID, USER_ID) values (?, ?, ?)", "CU-" + companyCode, "C-" + companyCode, "U-" + companyCode);
        // Logs in by user name only and requires code "200". getSession(false) returns the session
        // the login created without starting a new one.
        return (MockHttpSession) mvc.perform(get("/oauth2/front/defaultLogin").param("userName", companyCode))
                .andExpect(jsonPath("$.code").value("200"))
                .andReturn().getRequest().getSession(false);
    }

    /**
     * Deletes the link row before the user and company it refers to.
     */
    public static void remove(JdbcTemplate jdbcTemplate, String companyCode) {
        jdbcTemplate.update("delete from T_COMPANY_USER_REF where ID = ?", "CU-" + companyCode);
        jdbcTemplate.update("delete from T_USER where ID = ?", "U-" + companyCode);
        jdbcTemplate.update("delete from T_COMPANY where ID = ?", "C-" + companyCode);
    }
}
