/*
 * Inserts one loading plan and one invoice list row that share a delivery number, then posts a
 * store number padded with spaces for that number to batchUpdateStoreNo as the admin. It then
 * reads STORE_NO back from both tables. All rows use the X2T prefix, so the afterEach deletes only
 * what this test inserted.
 */
package com.selbelor.huayang.loading.web.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.huayang.login.controller.LoginSessions;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The Hong Kong loading plan screen: a store number set on plans is written, trimmed, to the
 * plans and to the invoice lines of their delivery numbers.
 */
@SpringBootTest
@AutoConfigureMockMvc
class LoadingPlanControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_LOADING_PLAN where ID like 'X2T%'");
        jdbcTemplate.update("delete from T_ADAYO_INVOICE_LIST where ID like 'X2T%'");
    }

    @Test
    void storeNumberReachesPlansAndInvoiceLines() throws Exception {
        // Only the id and the delivery number are set; the request's plan list names only
        // deliveryOrderNo, so the endpoint has to reach both rows from that number alone.
        jdbcTemplate.update("insert into T_LOADING_PLAN (ID, DELIVERY_ORDER_NO) values ('X2T1', 'X2T-DN1')");
        jdbcTemplate.update("insert into T_ADAYO_INVOICE_LIST (ID, DELIVERY_NO) values ('X2T2', 'X2T-DN1')");
        mvc.perform(post("/loadingPlan/service/batchUpdateStoreNo").session(LoginSessions.admin(mvc))
                .contentType(MediaType.APPLICATION_JSON)
                .content("{\"storeNo\":\" S-42 \",\"loadingPlanList\":[{\"deliveryOrderNo\":\"X2T-DN1\"}]}"))
                .andExpect(jsonPath("$.code").value("200"));
        // ' S-42 ' must arrive as 'S-42' in both tables, so the trim has to apply before either
        // write.
        assertThat(jdbcTemplate.queryForObject("select STORE_NO from T_LOADING_PLAN where ID = 'X2T1'", String.class))
                .isEqualTo("S-42");
        assertThat(jdbcTemplate.queryForObject("select STORE_NO from T_ADAYO_INVOICE_LIST where ID = 'X2T2'",
                String.class)).isEqualTo("S-42");
    }
}
