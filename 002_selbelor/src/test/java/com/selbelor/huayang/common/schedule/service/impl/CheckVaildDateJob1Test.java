/*
 * Inserts three T_COMPANY_AUTH rows for one company and runs CheckVaildDateJob1.execute. It checks
 * that only the ISO9001 row whose end lies a day in the past gets IS_EXPIRED 1, while a future
 * ISO9001 row and a past row of another certificate type stay at 0.
 */
package com.selbelor.huayang.common.schedule.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** The daily certificate check marks a system certificate expired once its end has passed, and no other. */
@SpringBootTest
@AutoConfigureMockMvc
class CheckVaildDateJob1Test {

    @Resource
    private CheckVaildDateJob1 checkVaildDateJob1;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * "W11" plus the first 20 UUID characters, hyphens included; the a, b and c suffixes give the
     * three row ids.
     */
    private final String id = "W11" + UUID.randomUUID().toString().substring(0, 20);

    @AfterEach
    void removeRows() {
        // The LIKE prefix removes all three suffixed rows at once.
        jdbcTemplate.update("delete from T_COMPANY_AUTH where ID like ?", id + "%");
    }

    private int expired(String suffix) {
        return jdbcTemplate.queryForObject("select IS_EXPIRED from T_COMPANY_AUTH where ID = ?", Integer.class, id + suffix);
    }

    @Test
    void passedSystemCertificateMarkedExpired() {
        // END_TIME is NOW() minus the given days, so 1 means yesterday and -30 means 30 days
        // ahead.
        String insert = "insert into T_COMPANY_AUTH (ID, COMPANY_CODE, CERTIFICATE_TYPE_CODE, END_TIME, IS_ENABLE, IS_EXPIRED,"
                + " CERTIFICATE_FILE) values (?, '50000000', ?, NOW() - INTERVAL ? DAY, 1, 0, 'f')";
        jdbcTemplate.update(insert, id + "a", "ISO9001", 1);
        jdbcTemplate.update(insert, id + "b", "ISO9001", -30);
        jdbcTemplate.update(insert, id + "c", "other", 1);
        checkVaildDateJob1.execute();
        // Only a: past end and type ISO9001.
        assertEquals(1, expired("a"));
        // b ends in the future, so it keeps 0.
        assertEquals(0, expired("b"));
        // c has a past end but type "other", so the job must leave it at 0.
        assertEquals(0, expired("c"));
    }
}
