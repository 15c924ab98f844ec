/*
 * Seeds a supplier whose IS_WRITE_SAP_SUCCESS flag is 1, together with its user and a qualified
 * partner row. It posts the elimination as admin and checks three database effects. The partner
 * code becomes eliminate, and the user's role becomes the eliminateSupplier role. One
 * status-change log row records the event, the supplier's code and the operator account. Cleanup
 * removes the log and the other rows that refer to the company or user before the company and user
 * rows themselves.
 */
package com.selbelor.huayang.supplier.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.huayang.login.controller.LoginSessions;

import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/** Eliminating a supplier: SAP (the stand-in) is told first when the supplier was written to SAP. */
@SpringBootTest
@AutoConfigureMockMvc
class EliminateSapSupplierControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    private final String key = "W6" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_COMPANY_STATUS_CHANGE_LOG where SUP_COMPANY_ID = ?", key);
        jdbcTemplate.update("delete from T_COMPANY_PARTNER where PARTNER_COMPANY_ID = ?", key);
        jdbcTemplate.update("delete from T_USER_ROLE where ID = ?", key + "U");
        jdbcTemplate.update("delete from T_COMPANY_USER_REF where ID = ?", key + "U");
        jdbcTemplate.update("delete from T_USER where ID = ?", key + "U");
        jdbcTemplate.update("delete from T_COMPANY where ID = ?", key);
        // This removes the mail account only when this test inserted it under the key. An account
        // that already existed under another id is kept.
        jdbcTemplate.update("delete from T_USER where ID = ?", key);
    }

    /**
     * The mail-account insert selects from DUAL guarded by not exists, so login u00001 stays
     * unique. If that login is already present, no row is inserted and the existing account is
     * used. The code 700001 stored on the company matches the one sent in the request body.
     */
    @Test
    void writtenSupplierIsEliminatedInSapAndLogged() throws Exception {
        // the account that the elimination mail goes to
        jdbcTemplate.update("insert into T_USER (ID, LOGIN_NAME, NICK_NAME, EMAIL, IS_ENABLE) select ?, 'u00001', 'W6', 'u00001@example.com', 1"
                + " from DUAL where not exists (select 1 from T_USER where LOGIN_NAME = 'u00001')", key);
        jdbcTemplate.update("insert into T_COMPANY (ID, COMPANY_CODE, COMPANY_SAP_CODE, COMPANY_NAME, COMPANY_FULL_NAME, IS_WRITE_SAP_SUCCESS)"
                + " values (?, ?, '700001', 'W6 supplier', 'W6 supplier Ltd', 1)", key, key);
        // the supplier's user, with a role of its earlier status (a seeded supplier role)
        jdbcTemplate.update("insert into T_USER (ID, LOGIN_NAME, IS_ENABLE) values (?, ?, 1)", key + "U", key + "U");
        jdbcTemplate.update("insert into T_COMPANY_USER_REF (ID, COMPANY_ID, USER_ID) values (?, ?, ?)", key + "U", key, key + "U");
        jdbcTemplate.update("insert into T_USER_ROLE (ID, USER_ID, ROLE_ID) values (?, ?, 'R0002')", key + "U", key + "U");
        jdbcTemplate.update("insert into T_COMPANY_PARTNER (ID, COMPANY_ID, PARTNER_COMPANY_ID, PARTNER_ROLE_CODE) values (?, 'C0001', ?, 'qualified')", key, key);

        mvc.perform(post("/eliminate/service/eliminateSapSupplier").session(LoginSessions.admin(mvc)).with(csrf())
                .contentType(MediaType.APPLICATION_JSON)
                .content("{\"supCompanyId\":\"" + key + "\",\"supCompanySapCode\":\"700001\",\"remark\":\"closed\"}"))
                .andExpect(jsonPath("$.code").value("200"));

        assertEquals("eliminate", jdbcTemplate.queryForObject("select PARTNER_ROLE_CODE from T_COMPANY_PARTNER where PARTNER_COMPANY_ID = ?", String.class, key));
        assertEquals("eliminateSupplier", jdbcTemplate.queryForObject(
                "select R.ROLE_CODE from T_ROLE R join T_USER_ROLE UR on UR.ROLE_ID = R.ID where UR.ID = ?", String.class, key + "U"));
        // queryForObject throws if more than one row matches, so exactly one log row must exist
        // for the supplier. Its operator account must be admin.
        assertEquals("ELIMINATE/700001/admin", jdbcTemplate.queryForObject(
                "select concat(OPERATE_EVENT, '/', SUP_COMPANY_SAP_CODE, '/', OPERATOR_ACCOUNT) from T_COMPANY_STATUS_CHANGE_LOG where SUP_COMPANY_ID = ?", String.class, key));
    }
}
