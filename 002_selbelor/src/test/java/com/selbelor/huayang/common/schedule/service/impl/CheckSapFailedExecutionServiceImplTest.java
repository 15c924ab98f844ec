package com.selbelor.huayang.common.schedule.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selbelor.huayang.common.schedule.service.CheckSapFailedExecutionService;

import java.util.List;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The job that asks SAP's call log (the stand-in's ZsrmWebLog) for the notifications of the last days
 * that failed and sends them again: the material voucher 5000000001 whose call failed is imported, the
 * one whose call succeeded (5000000002) is not.
 */
@SpringBootTest
@AutoConfigureMockMvc
class CheckSapFailedExecutionServiceImplTest {

    @Resource
    private CheckSapFailedExecutionService checkSapFailedExecutionServiceImpl;
    @Resource
    private JdbcTemplate jdbcTemplate;

    @AfterEach
    void removeRows() {
        // The prefix '500000000%' covers both 5000000001 and 5000000002, so a wrongly imported
        // second voucher is removed too.
        jdbcTemplate.update("delete from T_VOUCHER_DELIVERY where VOUCHER_NO like '500000000%'");
        jdbcTemplate.update("delete from T_VOUCHER_ITEM where VOUCHER_NO like '500000000%'");
        jdbcTemplate.update("delete from T_VOUCHER where VOICHER_NO like '500000000%'");
        // Item tables come before their header tables, and every seeded order row has an id
        // starting with W12-RETRY.
        for (String table : new String[] {"T_BASE_PUR_ORDER_ITEM", "T_BASE_PUR_ORDER", "T_SUPPLIER_ORDER_ITEM", "T_SUPPLIER_ORDER"}) {
            jdbcTemplate.update("delete from " + table + " where ID like 'W12-RETRY%'");
        }
    }

    private int vouchers(String voucherNo) {
        // T_VOUCHER keys the number in VOICHER_NO, while the item and delivery tables use
        // VOUCHER_NO.
        return jdbcTemplate.queryForObject("select count(*) from T_VOUCHER where VOICHER_NO = ?", Integer.class, voucherNo);
    }

    private int voucherLines() {
        return jdbcTemplate.queryForObject("select count(*) from T_VOUCHER_ITEM where VOUCHER_NO = '5000000001'", Integer.class);
    }

    @Test
    void aFailedVoucherNotificationIsSentAgain() throws Exception {
        // the order lines the voucher receives, published to the supplier
        for (String prefix : new String[] {"T_BASE_PUR_ORDER", "T_SUPPLIER_ORDER"}) {
            // Both tables get a header with the same id and order number 4500000001,
            // DELIVERY_STATUS 0.
            jdbcTemplate.update("insert into " + prefix + " (ID, ORDER_NO, DELIVERY_STATUS) values ('W12-RETRY', '4500000001', 0)");
            for (String line : new String[] {"00010", "00020"}) {
                // Each line has quantity 1000, all of it on the way, nothing received and not
                // finished. The voucher's receipt therefore has open quantity to book against on
                // both lines.
                jdbcTemplate.update("insert into " + prefix + "_ITEM (ID, ORDER_ID, ORDER_NO, ORDER_ITEM_NO, IS_ENABLE, FINISH_FLAG, QUANTITY,"
                        + " ONWAY_QUANTITY, RECEIVED_QUANTITY, DELIVERY_AMOUNT) values (?, 'W12-RETRY', '4500000001', ?, 1, 'N',"
                        + " 1000, 1000, 0, 0)", "W12-RETRY" + line, line);
            }
        }

        // The loop after this call shows that the voucher lines may be written only after execute
        // returns.
        checkSapFailedExecutionServiceImpl.execute();
        // Waits up to 60 × 500 ms = 30 s for both lines, ending early once two exist.
        for (int i = 0; i < 60 && voucherLines() < 2; i++) {
            Thread.sleep(500);
        }

        assertEquals(1, vouchers("5000000001"));
        assertEquals(0, vouchers("5000000002"));
        // Ordered by voucher item, the lines must point at order items 00010 and 00020 in that
        // order.
        assertEquals(List.of("00010", "00020"), jdbcTemplate.queryForList(
                "select PUR_ORDER_ITEM_NO from T_VOUCHER_ITEM where VOUCHER_NO = '5000000001' order by VOUCHER_ITEM_NO", String.class));
    }
}
