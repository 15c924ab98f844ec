/*
 * Two Spring Boot tests of the scheduled mail jobs, each seeding rows through JdbcTemplate and
 * then running one service method. The methods run are execute for adverse events and
 * dateReminderTimedTask for overdue audits. Each run happens inside a SmtpDeliveries block, and
 * the test compares the ordered addresses that mails() returns. Every seeded ID starts with the
 * per-instance key, so removeRows can delete them all after each test with one LIKE pattern per
 * table.
 */
package com.selbelor.huayang.common.schedule.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selbelor.huayang.common.schedule.service.SendAdverseEventService;
import com.selbelor.huayang.msg.SmtpDeliveries;

import java.util.Arrays;
import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Adverse events sent to the supplier are mailed to the purchaser company's user and to the user
 * who raised them; those sent more than 7 days ago are mailed again to the purchaser as overdue.
 */
@SpringBootTest
@AutoConfigureMockMvc
class SendAdverseEventImplTest {

    @Resource
    private SendAdverseEventService sendAdverseEventService;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * "W13" plus the first 8 characters of a random UUID, 11 characters in all. JUnit Jupiter
     * builds a new instance for each test method, so each test gets its own prefix.
     */
    private final String key = "W13" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeRows() {
        for (String table : new String[] {"T_KPI_ADVERSE_EVENT", "T_KPI_SUP_AUDIT", "T_USER", "T_MSG_CONFIG", "T_MAIL_TEMPLATE"}) {
            // Only the table name is concatenated; the pattern is bound. key + "%" matches IDs
            // equal to the key or starting with it, such as key + "A".
            jdbcTemplate.update("delete from " + table + " where ID like ?", key + "%");
        }
    }

    private void event(String suffix) {
        // Status '1', sent 10 days ago, which is past the 7-day limit, so each event is due both
        // for sending and as overdue. The purchaser code is the key, the same value as the
        // purchaser user's LOGIN_NAME. USER_ID key + "S" is the SQE user.
        jdbcTemplate.update("insert into T_KPI_ADVERSE_EVENT (ID, ADVERSE_EVENT_NO, STATUS, SEND_DATE, PUR_COMPANY_SRM_CODE, SUP_COMPANY_NAME,"
                + " POINTS, USER_ID) values (?, ?, '1', NOW() - INTERVAL 10 DAY, ?, 'W13 供应商', '-5', ?)", key + suffix, key + suffix, key, key + "S");
    }

    private void template(String suffix, String businessType) {
        // The title equals the business type. The body reads two message fields, and the trailing
        // ! gives each an empty default if it is missing.
        jdbcTemplate.update("insert into T_MAIL_TEMPLATE (ID, BUSINESS_TYPE, TEMPLATE_TITLE, TEMPLATE_CONTENT) values (?, ?, ?,"
                + " '${message.data.adverseEventNo!} ${message.data.supCompanyName!}')", key + suffix, businessType, businessType);
    }

    @Test
    void sentEventsAreMailedAndOverdueOnesAgain() throws Exception {
        jdbcTemplate.update("insert into T_USER (ID, LOGIN_NAME, NICK_NAME, EMAIL, IS_ENABLE) values (?, ?, 'W13 采购', 'w13-pur@localhost', 1)", key + "P", key);
        jdbcTemplate.update("insert into T_USER (ID, LOGIN_NAME, NICK_NAME, EMAIL, IS_ENABLE) values (?, ?, 'W13 SQE', 'w13-sqe@localhost', 1)", key + "S", key + "s");
        // Only the mail channel is on: MAIL_MSG 1, while SYS_MSG and WEIXIN_MSG are 0.
        jdbcTemplate.update("insert into T_MSG_CONFIG (ID, BUSINESS_TYPE, IS_ENABLE, SYS_MSG, MAIL_MSG, WEIXIN_MSG) values (?, 'PERFORMANCE_ADVERSE_EVENT_SEND', 1, 0, 1, 0)", key + "M");
        template("T1", "PERFORMANCE_ADVERSE_EVENT_SEND");
        template("T2", "PERFORMANCE_ADVERSE_EVENT_SEND_OVER");
        event("A");
        event("B");

        try (SmtpDeliveries smtp = new SmtpDeliveries()) {
            sendAdverseEventService.execute();
            // Six mails for two events: per event, purchaser then SQE (4 mails), then the
            // purchaser once per overdue event (2 more).
            assertEquals(Arrays.asList("w13-pur@localhost", "w13-sqe@localhost", "w13-pur@localhost", "w13-sqe@localhost",
                    "w13-pur@localhost", "w13-pur@localhost"), smtp.mails());
        }
    }

    @Test
    void overdueAuditWithoutFollowUpPersonIsMailedToTheSupplierOnly() throws Exception {
        jdbcTemplate.update("insert into T_USER (ID, LOGIN_NAME, NICK_NAME, EMAIL, IS_ENABLE) values (?, ?, 'W13 供应商', 'w13-sup@localhost', 1)", key + "U", key);
        jdbcTemplate.update("insert into T_MSG_CONFIG (ID, BUSINESS_TYPE, IS_ENABLE, SYS_MSG, MAIL_MSG, WEIXIN_MSG) values (?, 'Supplier_Annual_Audit_Date_Overdue_Reminder', 1, 0, 1, 0)", key + "M");
        jdbcTemplate.update("insert into T_MAIL_TEMPLATE (ID, BUSINESS_TYPE, TEMPLATE_TITLE, TEMPLATE_CONTENT) values (?, 'Supplier_Annual_Audit_Date_Overdue_Reminder',"
                + " 'W13', '${message.data.addressee!} ${message.data.shouldSubTime!}')", key + "T");
        // The should-submit time is 5 days past. The supplier's SRM code equals the supplier
        // user's LOGIN_NAME, the key, and exactly one mail to that address is expected.
        jdbcTemplate.update("insert into T_KPI_SUP_AUDIT (ID, STATUS, SHOULD_SUB_TIME, SUP_COMPANY_NAME, SUP_COMPANY_SRM_CODE) values (?, '1', NOW() - INTERVAL 5 DAY, 'W13 供应商', ?)",
                key + "A", key);

        try (SmtpDeliveries smtp = new SmtpDeliveries()) {
            sendAdverseEventService.dateReminderTimedTask();
            assertEquals(Arrays.asList("w13-sup@localhost"), smtp.mails());
        }
    }
}
