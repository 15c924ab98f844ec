/*
 * Seeds six enabled users and two partner suppliers of company C0001, runs the reminder job once
 * while SmtpDeliveries captures the outgoing mail, and compares the captured recipient lists in
 * order. Every seeded ID starts with a per-instance random key, and the cleanup after the test
 * deletes only rows under that key.
 */
package com.selbelor.huayang.oa.schedule;

import static org.junit.jupiter.api.Assertions.assertEquals;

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
 * Suppliers without an IQC, PMC or SDD owner are listed in one mail to each department's fixed
 * recipients; the IQC mail is copied to the SDD leads when such a supplier has no product type.
 */
@SpringBootTest
@AutoConfigureMockMvc
class RemindJobTest {

    @Resource
    private RemindJob remindJob;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * 'W13' plus the first eight characters of a UUID. Each seeded ID starts with it, so the LIKE
     * cleanup leaves other runs' rows alone.
     */
    private final String key = "W13" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeRows() {
        // Each of the three tables is cleared by ID prefix, whether or not the test got as far as
        // inserting into it.
        for (String table : new String[] {"T_USER", "T_COMPANY_SAP_RELATION", "T_COMPANY_PARTNER"}) {
            jdbcTemplate.update("delete from " + table + " where ID like ?", key + "%");
        }
    }

    @Test
    void suppliersWithoutOwnersAreMailedToTheDepartments() {
        // Each user's email is the login plus @localhost, which is the form the expected recipient
        // lists below take.
        for (String login : new String[] {"u1001", "u1002", "u1004", "u1006", "u1008", "u1009"}) {
            jdbcTemplate.update("insert into T_USER (ID, LOGIN_NAME, NICK_NAME, EMAIL, IS_ENABLE) values (?, ?, ?, ?, 1)",
                    key + login, login, login, login + "@localhost");
        }
        // Two suppliers with codes key+1 and key+2, each with a relation row and a 'qualified'
        // partner row under C0001. The inserts set no owner fields and no product type.
        for (String sup : new String[] {"1", "2"}) {
            jdbcTemplate.update("insert into T_COMPANY_SAP_RELATION (ID, COMPANY_ID, COMPANY_CODE, SAP_SUPPLIER_CODE, COMPANY_FULL_NAME, IS_ENABLE)"
                    + " values (?, ?, ?, ?, 'W13 供应商', 1)", key + "R" + sup, key + "C" + sup, key + sup, key + sup);
            jdbcTemplate.update("insert into T_COMPANY_PARTNER (ID, COMPANY_ID, PARTNER_COMPANY_ID, PARTNER_ROLE_CODE, PARTNER_ROLE_NAME)"
                    + " values (?, 'C0001', ?, 'qualified', '合格')", key + "P" + sup, key + "C" + sup);
        }
        // The capture is opened before the job runs and closed by try-with-resources. mails() is
        // compared as a list, so both the order of the three mails and the address order within
        // each must match.
        try (SmtpDeliveries smtp = new SmtpDeliveries()) {
            remindJob.remind();
            assertEquals(Arrays.asList("u1001@localhost,u1002@localhost,u1006@localhost,u1009@localhost",
                    "u1004@localhost,u1008@localhost", "u1001@localhost,u1002@localhost"), smtp.mails());
        }
    }
}
