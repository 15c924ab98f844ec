/*
 * Calls CheckedBillSapImportService.importSapCheckedBillData for supplier 100001 over a date range
 * and reduces the returned items to "voucher/item" strings. The first test checks the single
 * November posting and its fields. The second pre-inserts a confirmed bill item for that posting
 * and checks that it is left out of a wider range.
 */
package com.selbelor.huayang.checked.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selbelor.base.checked.entity.CheckedBillItem;
import com.selbelor.huayang.checked.service.CheckedBillSapImportService;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** The postings of a supplier in a period, from SAP (the stand-in), as checked bill items; those already on a bill are left out. */
@SpringBootTest
@AutoConfigureMockMvc
class CheckedBillSapImportServiceImplTest {

    @Resource
    private CheckedBillSapImportService checkedBillSapImportService;
    @Resource
    private JdbcTemplate jdbcTemplate;

    @AfterEach
    void removeRows() {
        // Only the second test inserts this row; deleting it in the first is a no-op.
        jdbcTemplate.update("delete from T_CHECKED_BILL_ITEM where ID = 'W6-checked'");
    }

    /**
     * Joins voucher number and item number with "/", e.g. 5000000001 and 0001 give
     * "5000000001/0001", so whole lists compare in one assertion.
     */
    private List<String> vouchers(List<CheckedBillItem> items) {
        return items.stream().map(i -> i.getVoucherNo() + "/" + i.getVoucherItemNo()).collect(Collectors.toList());
    }

    @Test
    void postingsOfThePeriodBecomeItems() {
        // Supplier SAP code plus a November range with ISO dates; exactly one posting is expected.
        List<CheckedBillItem> items = checkedBillSapImportService.importSapCheckedBillData("100001", "2026-11-01", "2026-11-30");
        assertEquals(List.of("5000000001/0001"), vouchers(items));
        CheckedBillItem item = items.get(0);
        assertEquals("100001/10000001", item.getSupCompanySapCode() + "/" + item.getMaterialCode());
        // BigDecimal.equals also compares scale, so the amount must come back as 565.00 with two
        // decimals, not 565 or 565.0.
        assertEquals(new BigDecimal("565.00"), item.getIncludingTaxPayment());
    }

    @Test
    void postingAlreadyOnABillIsLeftOut() {
        // Marks posting 5000000001/0001 as already on a bill (CONFIRM_STATUS 1, enabled) for the
        // same supplier.
        jdbcTemplate.update("insert into T_CHECKED_BILL_ITEM (ID, SUP_COMPANY_SAP_CODE, VOUCHER_NO, VOUCHER_ITEM_NO, CONFIRM_STATUS, IS_ENABLE)"
                + " values ('W6-checked', '100001', '5000000001', '0001', 1, 1)");
        // Widened to the end of December, the range would hold both postings; only 5000000002/0001
        // may remain once the billed one is excluded.
        assertEquals(List.of("5000000002/0001"),
                vouchers(checkedBillSapImportService.importSapCheckedBillData("100001", "2026-11-01", "2026-12-31")));
    }
}
