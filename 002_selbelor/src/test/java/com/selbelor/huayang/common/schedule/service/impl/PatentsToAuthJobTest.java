/*
 * Inserts a patent for company 50000000 that ended two days ago and runs PatentsToAuthJob.execute.
 * It checks that exactly one certificate row linked by PATENT_ID was created with the patent's
 * company and name and with IS_EXPIRED 1.
 */
package com.selbelor.huayang.common.schedule.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;
import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** A supplier's patent becomes one of its certificates, marked expired when its end lies in the past. */
@SpringBootTest
@AutoConfigureMockMvc
class PatentsToAuthJobTest {

    @Resource
    private PatentsToAuthJob patentsToAuthJob;
    @Resource
    private JdbcTemplate jdbcTemplate;

    private final String id = "W11" + UUID.randomUUID().toString().substring(0, 20);

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_COMPANY_PATENTS where ID = ?", id);
        // The created certificate is found by PATENT_ID because its own id is chosen by the job.
        jdbcTemplate.update("delete from T_COMPANY_AUTH where PATENT_ID = ?", id);
    }

    @Test
    void patentBecomesAnExpiredCertificate() {
        // END_TIME two days before now puts the patent's end in the past.
        jdbcTemplate.update("insert into T_COMPANY_PATENTS (ID, SUP_COMPANY_CODE, PATENT_NAME, END_TIME, CREATE_TIME)"
                + " values (?, '50000000', 'W11 patent', NOW() - INTERVAL 2 DAY, NOW())", id);
        patentsToAuthJob.execute();
        // queryForMap needs exactly one row, so the test also fails if the job created no
        // certificate or more than one for the patent.
        Map<String, Object> auth = jdbcTemplate.queryForMap("select * from T_COMPANY_AUTH where PATENT_ID = ?", id);
        assertEquals("50000000", auth.get("COMPANY_CODE"));
        assertEquals("W11 patent", auth.get("CERTIFICATE_NAME"));
        // IS_EXPIRED is read through Number because the driver's integer type may vary.
        assertEquals(1, ((Number) auth.get("IS_EXPIRED")).intValue());
    }
}
