/*
 * Checks the purchase report endpoint end to end. Each test seeds one order head created now, with
 * two item rows, under a random order number, and deletes those rows afterwards. The report is
 * queried twice. For today's range it must return the order with a record count of 2, currency CNY
 * and a dash-free order date. For a January 2000 range the order must not appear.
 */
package com.selbelor.huayang.purchase.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.time.LocalDate;
import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/** The order report for the outside platform: the given Oracle SQL selects the orders created in the date range, with their line count. */
@SpringBootTest
@AutoConfigureMockMvc
class PurchaseReportControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * The random eight-character suffix makes the order number unique to this run, so the JSON
     * filters below match only this row and the cleanup touches nothing else.
     */
    private final String orderNo = "H15-" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeRows() {
        // Runs after each test even when an expectation fails. Item rows are removed by order
        // number first, then the head row.
        jdbcTemplate.update("delete from T_BASE_PUR_ORDER_ITEM where ORDER_NO = ?", orderNo);
        jdbcTemplate.update("delete from T_BASE_PUR_ORDER where ORDER_NO = ?", orderNo);
    }

    @Test
    void ordersOfTheRangeWithTheirLineCount() throws Exception {
        // The order number is used as both ID and ORDER_NO. CREATE_TIME is NOW(), which places the
        // row inside the range sent below.
        jdbcTemplate.update("insert into T_BASE_PUR_ORDER (ID, ORDER_NO, TOTAL_QUANTITY, PRICE_TAX_TOTAL, CREATE_TIME) values (?, ?, 30, '99.5', NOW())",
                orderNo, orderNo);
        // Two item rows for the one order; the report's record field for this order is expected to
        // equal this count.
        jdbcTemplate.update("insert into T_BASE_PUR_ORDER_ITEM (ID, ORDER_NO) values (?, ?), (?, ?)", orderNo + "-1", orderNo, orderNo + "-2", orderNo);
        // ISO form such as 2024-05-06. The report's orderDate is expected without dashes, e.g.
        // 20240506, hence the replace in the last expectation.
        String today = LocalDate.now().toString();

        mvc.perform(get("/purchaseReport/front/yunBBInterface").param("startDate", today).param("endDate", today))
                .andExpect(jsonPath("$[?(@.purchaseOrderNumber == '" + orderNo + "')].record").value(2))
                .andExpect(jsonPath("$[?(@.purchaseOrderNumber == '" + orderNo + "')].currency").value("CNY"))
                .andExpect(jsonPath("$[?(@.purchaseOrderNumber == '" + orderNo + "')].orderDate").value(today.replace("-", "")));
        // A range long before NOW() must exclude the seeded order, so the filter on its number
        // yields an empty array.
        mvc.perform(get("/purchaseReport/front/yunBBInterface").param("startDate", "2000-01-01").param("endDate", "2000-01-31"))
                .andExpect(jsonPath("$[?(@.purchaseOrderNumber == '" + orderNo + "')]").isEmpty());
    }
}
