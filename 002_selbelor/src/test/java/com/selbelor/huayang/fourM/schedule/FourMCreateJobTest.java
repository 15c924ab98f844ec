/*
 * Seeds one company under a random id as a qualified partner of C0001, with a SAP relation flagged
 * for 4M, and runs FourMCreateJob.execute. It then reads back last month's report items for that
 * company through a join on their report. The report rows of that month are deleted both before
 * seeding and after the test, so each run starts with no report for the month.
 */
package com.selbelor.huayang.fourM.schedule;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** The monthly job builds last month's 4M report with one submitted item per qualified 4M supplier, once. */
@SpringBootTest
@AutoConfigureMockMvc
class FourMCreateJobTest {

    @Resource
    private FourMCreateJob fourMCreateJob;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * One random id serves as partner row id, company id and company code, keeping the seeded rows
     * apart from those of other runs.
     */
    private final String companyId = "W10-" + UUID.randomUUID().toString().substring(0, 8);
    /**
     * This is the first day of the previous month at 08:00:00 in the system zone. Reports are
     * found by equality on FOUR_MDATE, so this value must match the stored date to the second.
     */
    private final Date month = Date.from(LocalDateTime.now().minusMonths(1).withDayOfMonth(1).withHour(8).withMinute(0)
            .withSecond(0).withNano(0).atZone(ZoneId.systemDefault()).toInstant());

    @BeforeEach
    void seedSupplier() {
        removeReport();
        jdbcTemplate.update("insert into T_COMPANY_PARTNER (ID, COMPANY_ID, PARTNER_COMPANY_ID, PARTNER_ROLE_CODE) values (?, 'C0001', ?, 'qualified')",
                companyId, companyId);
        jdbcTemplate.update("insert into T_COMPANY_SAP_RELATION (ID, COMPANY_ID, COMPANY_CODE, COMPANY_NAME, SAP_SUPPLIER_CODE, FOUR_MSELECTED) "
                + "values (?, ?, ?, 'W10 supplier', '1W10', 1)", companyId, companyId, companyId);
    }

    @AfterEach
    void removeRows() {
        removeReport();
        jdbcTemplate.update("delete from T_COMPANY_SAP_RELATION where ID = ?", companyId);
        jdbcTemplate.update("delete from T_COMPANY_PARTNER where ID = ?", companyId);
    }

    private void removeReport() {
        // Items are deleted before their reports, which they reference through PARENT_ID.
        jdbcTemplate.update("delete from T_BASE_FOUR_M_ITEM where FOUR_MDATE = ?", month);
        jdbcTemplate.update("delete from T_BASE_FOUR_M where FOUR_MDATE = ?", month);
    }

    @Test
    void buildsLastMonthsReportOnce() {
        fourMCreateJob.execute();

        List<Map<String, Object>> items = jdbcTemplate.queryForList(
                "select I.STATUS, M.REPORT_TYPE from T_BASE_FOUR_M_ITEM I join T_BASE_FOUR_M M on M.ID = I.PARENT_ID "
                        + "where M.FOUR_MDATE = ? and I.COMPANY_CODE = ?", month, companyId);
        Assertions.assertEquals(1, items.size());
        Assertions.assertEquals("1", items.get(0).get("REPORT_TYPE"));
        Assertions.assertEquals(1, ((Number) items.get(0).get("STATUS")).intValue());
        // A second run for the same month must throw; any RuntimeException subclass satisfies the
        // check.
        Assertions.assertThrows(RuntimeException.class, () -> fourMCreateJob.execute());
    }
}
