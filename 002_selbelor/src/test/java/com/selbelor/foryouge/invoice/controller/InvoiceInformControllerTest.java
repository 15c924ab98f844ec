/*
 * Checks through the web layer and a real database that a level-one confirmation sent as
 * lower-case "y" to the verify endpoint makes the invoice appear in the paged list when it is
 * filtered by "Y". A row is seeded by SQL, verified over HTTP, then queried. Every seeded ID
 * starts with X2T, so the cleanup after each test can delete them by that prefix.
 */
package com.selbelor.foryouge.invoice.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.huayang.login.controller.LoginSessions;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The invoice confirmation screen: a level-one confirmation is stored upper-cased and the list
 * filters by it.
 */
@SpringBootTest
@AutoConfigureMockMvc
class InvoiceInformControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    @AfterEach
    void removeRows() {
        // Runs after each test whether it passed or failed, so no X2T row is left behind to change
        // the next run's row count.
        jdbcTemplate.update("delete from T_ADAYO_INVOICE_CONFIRM where ID like 'X2T%'");
    }

    @Test
    void confirmedInvoiceIsListedUnderItsFlag() throws Exception {
        // The row starts at 'N', so a list filtered by 'Y' can only match it once the verify call
        // below has changed it.
        jdbcTemplate.update("insert into T_ADAYO_INVOICE_CONFIRM (ID, INVOICE_NUMBER, LEVEL_ONE_CONFIRM) "
                + "values ('X2T1', 'X2T-0001', 'N')");
        mvc.perform(post("/invoiceInform/service/verify").session(LoginSessions.admin(mvc))
                .param("id", "X2T1").param("levelOneConfirm", "y"))
                .andExpect(jsonPath("$.code").value("200"));
        // Filtering by the invoice number as well keeps the table's other rows out of the count,
        // so exactly one match is expected.
        mvc.perform(get("/invoiceInform/service/findByPageForAll").session(LoginSessions.admin(mvc))
                .param("invoiceNumber", "X2T-0001").param("levelOneConfirm", "Y"))
                .andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].id").value("X2T1"));
    }
}
