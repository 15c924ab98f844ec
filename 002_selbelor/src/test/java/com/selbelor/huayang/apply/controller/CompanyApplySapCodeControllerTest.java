/*
 * Inserts an enabled supplier apply bill with a chosen approve status and posts it to
 * applySapNewCode as user admin with a CSRF token. An approved bill, status 2, must come back with
 * code 100002, and the row must store that code with APPROVE_STATUS moved to 4. A bill at status 1
 * is refused with a message and keeps no code.
 */
package com.selbelor.huayang.apply.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.user;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Map;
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

/** Applying for a new supplier's SAP code at the coding system (the stand-in host). */
@SpringBootTest
@AutoConfigureMockMvc
class CompanyApplySapCodeControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * One short random id serves as the bill ID and also as the supplier company id and SRM code
     * in the request body, and it keys the cleanup.
     */
    private final String id = "W6" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_COMPANY_SUPPLIER_APPLY where ID = ?", id);
    }

    /**
     * The insert and the request happen together, so each test makes exactly one bill.
     */
    private ResultActions apply(int approveStatus) throws Exception {
        jdbcTemplate.update("insert into T_COMPANY_SUPPLIER_APPLY (ID, APPROVE_STATUS, IS_ENABLE) values (?, ?, 1)", id, approveStatus);
        return mvc.perform(post("/applyCode/service/applySapNewCode").with(user("admin")).with(csrf())
                .contentType(MediaType.APPLICATION_JSON)
                .content("{\"id\":\"" + id + "\",\"supCompanyName\":\"Supplier Two\",\"supplierType\":\"1\","
                        + "\"supCompanyId\":\"" + id + "\",\"supCompanySrmCode\":\"" + id + "\"}"));
    }

    @Test
    void approvedBillGetsTheCodeOfTheCodingSystem() throws Exception {
        apply(2).andExpect(jsonPath("$.code").value("200")).andExpect(jsonPath("$.data").value("100002"));
        Map<String, Object> row = jdbcTemplate.queryForMap(
                "select SUP_COMPANY_SAP_CODE, APPROVE_STATUS from T_COMPANY_SUPPLIER_APPLY where ID = ?", id);
        assertEquals("100002", row.get("SUP_COMPANY_SAP_CODE"));
        // The column is read through Number because the integer type the driver returns for it is
        // not fixed here.
        assertEquals(4, ((Number) row.get("APPROVE_STATUS")).intValue());
    }

    @Test
    void billNotApprovedIsRefused() throws Exception {
        apply(1).andExpect(jsonPath("$.msg").value("只有审核通过的单据才可以申请SAP编码!"));
        // queryForObject returns null for a null column, so the refused bill must still have no
        // SAP code.
        assertEquals(null, jdbcTemplate.queryForObject("select SUP_COMPANY_SAP_CODE from T_COMPANY_SUPPLIER_APPLY where ID = ?", String.class, id));
    }
}
