/*
 * Spring Boot tests of the weekly APQP and PPAP jobs, each run inside a SmtpDeliveries block.
 * Before each test, supplierWithSqe seeds a user, the role, the user-role link and a purchasing
 * reference from company key + "C" to that user. Each test then adds a mail template and three
 * head rows for that company with statuses 2, 3 and 1. After running the job, it expects one mail
 * to the SQE. removeRows deletes by the key prefix across all listed tables.
 */
package com.selbelor.huayang.common.schedule.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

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

/** The weekly APQP and PPAP lists: the open projects of the suppliers, in one mail to their SQEs. */
@SpringBootTest
@AutoConfigureMockMvc
class WeekReportJobsTest {

    @Resource
    private APQPWeekJob apqpWeekJob;
    @Resource
    private PPAPWeekJob ppapWeekJob;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * A random prefix per test instance; every seeded ID starts with it.
     */
    private final String key = "W13" + UUID.randomUUID().toString().substring(0, 8);

    /** A supplier looked after by a user with the SQE role. */
    @BeforeEach
    void supplierWithSqe() {
        jdbcTemplate.update("insert into T_USER (ID, LOGIN_NAME, NICK_NAME, EMAIL, IS_ENABLE) values (?, ?, 'W13 SQE', 'w13-sqe@localhost', 1)", key + "S", key);
        jdbcTemplate.update("insert into T_ROLE (ID, ROLE_NAME, ROLE_CODE) values (?, 'SQE', 'sqe')", key + "R");
        jdbcTemplate.update("insert into T_USER_ROLE (ID, USER_ID, ROLE_ID) values (?, ?, ?)", key + "UR", key + "S", key + "R");
        // Project '6'. SUP_COMPANY_ID key + "C" is the COMPANY_ID the head rows use, and USER_ID
        // is the SQE user.
        jdbcTemplate.update("insert into T_COMPANY_PUR_REF (ID, PROJECT_ID, SUP_COMPANY_ID, USER_ID) values (?, '6', ?, ?)", key + "PR", key + "C", key + "S");
    }

    @AfterEach
    void removeRows() {
        for (String table : new String[] {"T_USER", "T_ROLE", "T_USER_ROLE", "T_COMPANY_PUR_REF", "T_MAIL_TEMPLATE", "T_APQP_HEAD_DO",
                "T_PPAP_HEAD_DO", "T_DIC_GROUP", "T_DIC_GROUP_ITEM"}) {
            jdbcTemplate.update("delete from " + table + " where ID like ?", key + "%");
        }
    }

    private void template(String businessType) {
        // The ID is fixed at key + "T", so each test can seed only one template. The body renders
        // data.defaultMsg, empty if missing.
        jdbcTemplate.update("insert into T_MAIL_TEMPLATE (ID, BUSINESS_TYPE, TEMPLATE_TITLE, TEMPLATE_CONTENT) values (?, ?, ?, '${data.defaultMsg!}')",
                key + "T", businessType, businessType);
    }

    @Test
    void apqpListIsMailedToTheSqe() throws Exception {
        template("APQP_WEEK_MAIL");
        // PROCESS_DATE and PROCESS_DATE_STATUS hold stage=value pairs separated by commas, P1 and
        // P2 here. STATUS and the other fields are bound per row.
        String insert = "insert into T_APQP_HEAD_DO (ID, VERSION, PROJECT_NAME, COMPANY_ID, COMPANY_CODE, STATUS, IS_ENABLE, PROCESS_DATE,"
                + " PROCESS_DATE_STATUS) values (?, ?, ?, ?, 'W13', ?, 1, 'P1=2026-01-01,P2=2026-02-01', 'P1=0,P2=100')";
        jdbcTemplate.update(insert, key + "A1", key, "W13 A1", key + "C", 2);
        jdbcTemplate.update(insert, key + "A2", key, "W13 A2", key + "C", 3);
        jdbcTemplate.update(insert, key + "A3", key, "W13 A3", key + "C", 1);
        try (SmtpDeliveries smtp = new SmtpDeliveries()) {
            apqpWeekJob.execute();
            // Three heads for one company and one SQE give a single mail, not one per head.
            assertEquals(Arrays.asList("w13-sqe@localhost"), smtp.mails());
        }
    }

    @Test
    void ppapListIsMailedToTheSqe() throws Exception {
        template("PPAP_WEEK_MAIL");
        // Level 'level3', submit date '2026-01-01', date status '0'. Only the ID, name, company
        // and STATUS vary.
        String insert = "insert into T_PPAP_HEAD_DO (ID, PROJECT_NAME, COMPANY_ID, COMPANY_CODE, PPAP_SUB_LEVEL, PPAP_SUB_DATE,"
                + " PPAP_SUB_DATE_STATUS, STATUS) values (?, ?, ?, 'W13', 'level3', '2026-01-01', '0', ?)";
        jdbcTemplate.update(insert, key + "P1", "W13 P1", key + "C", 2);
        jdbcTemplate.update(insert, key + "P2", "W13 P2", key + "C", 3);
        jdbcTemplate.update(insert, key + "P3", "W13 P3", key + "C", 1);
        try (SmtpDeliveries smtp = new SmtpDeliveries()) {
            ppapWeekJob.execute();
            // As with APQP, three heads yield one mail to the SQE.
            assertEquals(Arrays.asList("w13-sqe@localhost"), smtp.mails());
        }
    }
}
