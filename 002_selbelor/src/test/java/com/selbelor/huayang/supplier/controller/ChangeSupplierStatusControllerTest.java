/*
 * Seeds a supplier company, one user linked to it holding a seeded role, and a partner row with a
 * chosen role code. It then posts the status change as admin and reads the outcome from the
 * database. Starting from "qualified", both the partner row and the user's role must switch to the
 * bounded status, and the request remark must be stored. Starting from "potential", the request
 * must be refused and the partner row left unchanged. All inserted rows use the random key, with
 * "U" appended for the user rows.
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
import org.springframework.test.web.servlet.ResultActions;

/** The purchaser makes a qualified supplier a bounded one; any other supplier is refused. */
@SpringBootTest
@AutoConfigureMockMvc
class ChangeSupplierStatusControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    private final String key = "W6" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeRows() {
        // Rows that refer to the company or the user are deleted before the T_USER and T_COMPANY
        // rows.
        jdbcTemplate.update("delete from T_COMPANY_PARTNER where PARTNER_COMPANY_ID = ?", key);
        jdbcTemplate.update("delete from T_USER_ROLE where ID = ?", key + "U");
        jdbcTemplate.update("delete from T_COMPANY_USER_REF where ID = ?", key + "U");
        jdbcTemplate.update("delete from T_USER where ID = ?", key + "U");
        jdbcTemplate.update("delete from T_COMPANY where ID = ?", key);
    }

    /**
     * Only roleCode varies between tests. The owning company of the partner row is fixed at
     * 'C0001', and the request sends "1" as the supplier's code.
     */
    private ResultActions change(String roleCode) throws Exception {
        jdbcTemplate.update("insert into T_COMPANY (ID, COMPANY_CODE, COMPANY_NAME) values (?, ?, 'W6 supplier')", key, key);
        // the supplier's user, with a role of its earlier status (a seeded supplier role)
        jdbcTemplate.update("insert into T_USER (ID, LOGIN_NAME, IS_ENABLE) values (?, ?, 1)", key + "U", key + "U");
        jdbcTemplate.update("insert into T_COMPANY_USER_REF (ID, COMPANY_ID, USER_ID) values (?, ?, ?)", key + "U", key, key + "U");
        jdbcTemplate.update("insert into T_USER_ROLE (ID, USER_ID, ROLE_ID) values (?, ?, 'R0002')", key + "U", key + "U");
        jdbcTemplate.update("insert into T_COMPANY_PARTNER (ID, COMPANY_ID, PARTNER_COMPANY_ID, PARTNER_ROLE_CODE) values (?, 'C0001', ?, ?)",
                key, key, roleCode);
        return mvc.perform(post("/supplierStatus/service/changeSupplierStatus").session(LoginSessions.admin(mvc)).with(csrf())
                .contentType(MediaType.APPLICATION_JSON)
                .content("{\"supCompanyId\":\"" + key + "\",\"supCompanySapCode\":\"1\",\"remark\":\"late deliveries\"}"));
    }

    /**
     * Returns the code and the remark joined by a slash. IFNULL turns a missing remark into an
     * empty string, so an untouched row reads "potential/".
     */
    private String role() {
        return jdbcTemplate.queryForObject("select concat(PARTNER_ROLE_CODE, '/', IFNULL(REMARK, '')) from T_COMPANY_PARTNER where PARTNER_COMPANY_ID = ?",
                String.class, key);
    }

    @Test
    void qualifiedSupplierBecomesBounded() throws Exception {
        change("qualified").andExpect(jsonPath("$.code").value("200"));
        // The remark sent in the request body must be stored on the partner row.
        assertEquals("bounded/late deliveries", role());
        // The user's role row keeps its id but must now point to the role whose code is
        // boundedSupplier.
        assertEquals("boundedSupplier", jdbcTemplate.queryForObject(
                "select R.ROLE_CODE from T_ROLE R join T_USER_ROLE UR on UR.ROLE_ID = R.ID where UR.ID = ?", String.class, key + "U"));
    }

    @Test
    void onlyAQualifiedSupplierCanBeBounded() throws Exception {
        // Besides the refusal message, role() confirms that neither the code nor a remark was
        // written.
        change("potential").andExpect(jsonPath("$.msg").value("只可以把合格供应商改为受限供应商!"));
        assertEquals("potential/", role());
    }
}
