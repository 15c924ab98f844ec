/*
 * Spring Boot tests of the two daily collect jobs, run against failed-report rows whose
 * countermeasures were sent 8 or 10 days ago. Before each test a supplier company and an SQE user
 * are seeded. Reports are inserted through the report helper, and the job's dateRemind runs inside
 * a SmtpDeliveries block. All rows carry IDs prefixed by the random key and are deleted after each
 * test.
 */
package com.selbelor.huayang.common.schedule.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selbelor.huayang.common.schedule.service.SendEmailQualityManageCollect;
import com.selbelor.huayang.common.schedule.service.SendEmailUnqualifiedCollect;
import com.selbelor.huayang.msg.SmtpDeliveries;

import java.util.Arrays;
import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The daily reminders of the failed reports whose countermeasure is more than 7 days overdue: one
 * mail to the supplier listing its reports and one to their SQE, for the unqualified reports (A, B,
 * D) and for the quality-management (C) ones.
 */
@SpringBootTest
@AutoConfigureMockMvc
class SendEmailCollectJobsTest {

    @Resource
    private SendEmailUnqualifiedCollect sendEmailUnqualifiedCollect;
    @Resource
    private SendEmailQualityManageCollect sendEmailQualityManageCollect;
    @Resource
    private JdbcTemplate jdbcTemplate;

    private final String key = "W13" + UUID.randomUUID().toString().substring(0, 8);

    @BeforeEach
    void supplierAndSqe() {
        // The supplier company's COMPANY_CODE is the key, the same value reports carry in
        // COMPANY_SRM_CODE. Its EMAIL is the supplier address the tests expect.
        jdbcTemplate.update("insert into T_COMPANY (ID, COMPANY_CODE, COMPANY_NAME, COMPANY_FULL_NAME, EMAIL, IS_ENABLE) values (?, ?, 'W13', 'W13 供应商', 'w13-sup@localhost', 1)", key + "C", key);
        // ID key + "S" is the SQE_ID written into every report, which ties the reports to this
        // user's address.
        jdbcTemplate.update("insert into T_USER (ID, LOGIN_NAME, NICK_NAME, EMAIL, IS_ENABLE) values (?, ?, 'W13 SQE', 'w13-sqe@localhost', 1)", key + "S", key + "s");
    }

    @AfterEach
    void removeRows() {
        for (String table : new String[] {"T_KPI_FAILED_REPORT", "T_USER", "T_COMPANY"}) {
            jdbcTemplate.update("delete from " + table + " where ID like ?", key + "%");
        }
    }

    /**
     * Countermeasure status '1', sent daysAgo days before now through the bound INTERVAL ? DAY.
     * The tests pass 8 or 10, both past the 7-day limit.
     */
    private void report(String suffix, String failedReason, int daysAgo) {
        jdbcTemplate.update("insert into T_KPI_FAILED_REPORT (ID, FAILED_REASON, COUNTERMEASURE_DEPARTMENT, COUNTERMEASURE_STATUS,"
                + " COUNTERMEASURE_SEND_TIME, COMPANY_SRM_CODE, COMPANY_NAME, EVALUATION_TIME, SQE, SQE_ID, IS_ENABLE)"
                + " values (?, ?, '0', '1', NOW() - INTERVAL ? DAY, ?, 'W13 供应商', '2026-11', 'W13 SQE', ?, '1')",
                key + suffix, failedReason, daysAgo, key, key + "S");
    }

    @Test
    void unqualifiedReportsOverdueAreMailed() {
        report("1", "A", 10);
        report("2", "D", 8);
        report("3", "C", 10);
        try (SmtpDeliveries smtp = new SmtpDeliveries()) {
            sendEmailUnqualifiedCollect.dateRemind();
            // Reports A and D both belong to the unqualified job, yet only two mails are expected:
            // one to the supplier and one to the SQE. Report C is left to the other job.
            assertEquals(Arrays.asList("w13-sup@localhost", "w13-sqe@localhost"), smtp.mails());
        }
    }

    @Test
    void qualityManageReportsOverdueAreMailed() {
        report("1", "C", 10);
        report("2", "C", 8);
        report("3", "A", 10);
        try (SmtpDeliveries smtp = new SmtpDeliveries()) {
            sendEmailQualityManageCollect.dateRemind();
            // Here the two C reports give the two mails, while report A is not picked up.
            assertEquals(Arrays.asList("w13-sup@localhost", "w13-sqe@localhost"), smtp.mails());
        }
    }
}
