/*
 * Seeds a supplier user, a mail-only message config, a mail template and three quality reports of
 * different ages, all with ids under one key. It then runs PerformanceQualityMsgService.execute
 * while SmtpDeliveries collects outgoing mails. It checks that only the two reports older than
 * seven days produced a mail, each to the supplier user's address.
 */
package com.selbelor.huayang.common.schedule.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selbelor.huayang.common.schedule.service.PerformanceQualityMsgService;
import com.selbelor.huayang.msg.SmtpDeliveries;

import java.util.Arrays;
import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** The quality (C) reports left without a countermeasure report for more than 7 days are mailed to the supplier, one mail each. */
@SpringBootTest
@AutoConfigureMockMvc
class PerformanceQualityMsgServiceImplTest {

    @Resource
    private PerformanceQualityMsgService performanceQualityMsgService;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * Per-test prefix for every seeded id; the supplier's login name and company codes use the
     * same key.
     */
    private final String key = "W13" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeRows() {
        // Each seeded row has an id starting with the key, so one LIKE delete per table clears it.
        for (String table : new String[] {"T_KPI_FAILED_REPORT", "T_USER", "T_MSG_CONFIG", "T_MAIL_TEMPLATE"}) {
            jdbcTemplate.update("delete from " + table + " where ID like ?", key + "%");
        }
    }

    /**
     * Each report has reason 'C', countermeasure status '1' and evaluation time 2026-11. Its
     * countermeasure send time is daysAgo days back, and its SRM and SAP codes are the key.
     */
    private void report(String suffix, int daysAgo) {
        jdbcTemplate.update("insert into T_KPI_FAILED_REPORT (ID, FAILED_REASON, COUNTERMEASURE_STATUS, COUNTERMEASURE_SEND_TIME,"
                + " COMPANY_SRM_CODE, COMPANY_SAP_CODE, COMPANY_NAME, EVALUATION_TIME, IS_ENABLE) values (?, 'C', '1', NOW() - INTERVAL ? DAY,"
                + " ?, ?, 'W13 供应商', '2026-11', '1')", key + suffix, daysAgo, key, key);
    }

    @Test
    void overdueReportsAreMailedToTheSupplier() throws Exception {
        // the purchaser side looks for the seeded SQE department (1004) under the company's (1000) first
        jdbcTemplate.update("insert into T_USER (ID, LOGIN_NAME, NICK_NAME, EMAIL, IS_ENABLE) values (?, ?, 'W13', 'w13-sup@localhost', 1)", key + "U", key);
        // For this business type only mail is switched on; system and WeChat messages are off.
        jdbcTemplate.update("insert into T_MSG_CONFIG (ID, BUSINESS_TYPE, IS_ENABLE, SYS_MSG, MAIL_MSG, WEIXIN_MSG) values (?, 'PERFORMANCE_QUALITY_MANAGE_SUP', 1, 0, 1, 0)", key + "M");
        // The template fills in the report's company name and evaluation time; FreeMarker's "!"
        // gives an empty default if a value is missing.
        jdbcTemplate.update("insert into T_MAIL_TEMPLATE (ID, BUSINESS_TYPE, TEMPLATE_TITLE, TEMPLATE_CONTENT) values (?, 'PERFORMANCE_QUALITY_MANAGE',"
                + " '质量专项提醒', '${message.data.companyName!} ${message.data.evaluationTime!}')", key + "T");
        // At 10 and 9 days the first two reports are past the 7-day limit; the 2-day one is not,
        // so two mails are expected.
        report("1", 10);
        report("2", 9);
        report("3", 2);

        // Try-with-resources closes SmtpDeliveries after the assertion, even when it fails.
        try (SmtpDeliveries smtp = new SmtpDeliveries()) {
            performanceQualityMsgService.execute();
            // Exactly two mails, both to the seeded supplier address: one per overdue report, none
            // for the recent one.
            assertEquals(Arrays.asList("w13-sup@localhost", "w13-sup@localhost"), smtp.mails());
        }
    }
}
