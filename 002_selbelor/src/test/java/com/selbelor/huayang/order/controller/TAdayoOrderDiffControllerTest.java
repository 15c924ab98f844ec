/*
 * Seeds one order with one line whose SRM received quantity (20) differs from the SAP line's (60),
 * then runs the fetch job and checks the difference row it writes. That row is then posted to the
 * repair endpoint as admin, and the test checks the order line, the difference table and the
 * repair log. The order number doubles as the ID of every seeded row, and cleanup deletes by it.
 */
package com.selbelor.huayang.order.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.huayang.login.controller.LoginSessions;
import com.selbelor.huayang.order.schedule.FetchDataJob;

import java.math.BigDecimal;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The SAP/SRM order difference: the job finds the line whose received quantity differs from SAP's, the
 * repair takes SAP's figures over and drops the difference.
 */
@SpringBootTest
@AutoConfigureMockMvc
class TAdayoOrderDiffControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private FetchDataJob fetchDataJob;

    /**
     * 'W11' plus the nanosecond clock modulo 10,000,000, so at most seven digits. It serves as
     * both ID and ORDER_NO of the seeded header, item and SAP row.
     */
    private final String orderNo = "W11" + System.nanoTime() % 10000000;

    @BeforeEach
    void orderLine() {
        jdbcTemplate.update("insert into T_BASE_PUR_ORDER (ID, ORDER_NO, CREATE_USER, SUP_COMPANY_NAME) values (?, ?, 'buyer', 'sup')",
                orderNo, orderNo);
        jdbcTemplate.update("insert into T_BASE_PUR_ORDER_ITEM (ID, ORDER_ID, ORDER_NO, ORDER_ITEM_NO, QUANTITY, RECEIVED_QUANTITY)"
                + " values (?, ?, ?, '00010', 100, 20)", orderNo, orderNo, orderNo);
        // SAP side of the same line: MENGE 100, WEMNG 60, UNPAID 40. The 60 against the SRM's 20
        // is the mismatch the job has to find.
        jdbcTemplate.update("insert into T_SAP_ORDER_ITEM (ID, ORDER_NO, ORDER_ITEM_NO, MENGE, WEMNG, UNPAID) values (?, ?, '00010', 100, 60, 40)",
                orderNo, orderNo);
    }

    @AfterEach
    void removeRows() {
        for (String table : new String[] {"T_BASE_PUR_ORDER_ITEM", "T_SAP_ORDER_ITEM", "T_ADAYO_ORDER_DIFF", "T_ADAYO_REPAIR_LOG"}) {
            jdbcTemplate.update("delete from " + table + " where ORDER_NO = ?", orderNo);
        }
        // The header is deleted last, after the tables keyed by its order number.
        jdbcTemplate.update("delete from T_BASE_PUR_ORDER where ORDER_NO = ?", orderNo);
    }

    @Test
    void jobFindsTheDifferenceAndRepairTakesSapsFigures() throws Exception {
        fetchDataJob.execute();
        Map<String, Object> diff = jdbcTemplate.queryForMap("select * from T_ADAYO_ORDER_DIFF where ORDER_NO = ?", orderNo);
        // SRM unpaid is 100 - 20 = 80 from the order line. compareTo is used so that a difference
        // in BigDecimal scale does not fail the check.
        assertEquals(0, new BigDecimal("80").compareTo((BigDecimal) diff.get("SRM_UNPAID_QUANTITY")));
        // The calculated deliverable quantity is 40, the same as SAP's 100 - 60.
        assertEquals(0, new BigDecimal("40").compareTo((BigDecimal) diff.get("SRM_DELIVERABLE_QUANTITY_CAL")));
        // Flag 1 marks the unpaid mismatch, 80 on the SRM side against 40 from SAP.
        assertEquals(1, ((Number) diff.get("UNPAID_DIFF_FLAG")).intValue());

        // The body is a JSON array with the difference row's ID plus its order and line numbers.
        // csrf() lets the post pass the security filter, and the admin session supplies the user
        // that ends up in the repair log.
        mvc.perform(post("/orderDiff/repairOrder").session(LoginSessions.admin(mvc)).with(csrf())
                .contentType(MediaType.APPLICATION_JSON)
                .content("[{\"id\":\"" + diff.get("ID") + "\",\"orderNo\":\"" + orderNo + "\",\"orderItemNo\":\"00010\"}]"))
                .andExpect(jsonPath("$.code").value("200"));

        Map<String, Object> item = jdbcTemplate.queryForMap(
                "select RECEIVED_QUANTITY, DELIVERY_AMOUNT from T_BASE_PUR_ORDER_ITEM where ORDER_NO = ?", orderNo);
        // After the repair the line holds SAP's received 60 and a delivery amount of 100 - 60 =
        // 40.
        assertEquals(0, new BigDecimal("60").compareTo((BigDecimal) item.get("RECEIVED_QUANTITY")));
        assertEquals(0, new BigDecimal("40").compareTo((BigDecimal) item.get("DELIVERY_AMOUNT")));
        // The difference row is gone. queryForObject on the log also requires exactly one log row
        // for the order.
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from T_ADAYO_ORDER_DIFF where ORDER_NO = ?", Integer.class, orderNo));
        assertEquals("admin", jdbcTemplate.queryForObject("select OPERATE_USER from T_ADAYO_REPAIR_LOG where ORDER_NO = ?",
                String.class, orderNo));
    }
}
