/*
 * Inserts project heads with a status and a PROCESS_DATE string of stage=date pairs, then runs
 * both reminder jobs. An open head with one past and one future stage and a closed head with an
 * unparsable date run through without error. After an open head with an unparsable date is added,
 * execute must throw.
 */
package com.selbelor.huayang.apqp.schedule;

import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** The APQP reminder jobs mail open projects (status neither 0 nor 1) of the seeded supplier user; a bad stage date stops the run. */
@SpringBootTest
@AutoConfigureMockMvc
class APQPOverJobTest {

    @Resource
    private APQPOverJob apqpOverJob;
    @Resource
    private JdbcTemplate jdbcTemplate;

    private final String id = "W10-" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_APQP_HEAD_DO where ID like ?", id + "%");
    }

    private void head(String suffix, int status, String processDate) {
        jdbcTemplate.update("insert into T_APQP_HEAD_DO (ID, VERSION, PROJECT_NAME, COMPANY_CODE, COMPANY_NAME, STATUS, PROCESS_DATE) "
                + "values (?, 'W10', 'W10 project', 'admin', 'W10', ?, ?)", id + suffix, status, processDate);
    }

    @Test
    void remindersRunOverOpenProjectsOnly() {
        head("-open", 2, "P1=2000-01-01,P2=2999-01-01");
        // Status 1 with a bad date must not fail the run, so closed heads are skipped before their
        // dates are parsed.
        head("-closed", 1, "P1=not-a-date");
        apqpOverJob.execute();
        apqpOverJob.executeWeek();

        head("-broken", 2, "P1=not-a-date");
        Assertions.assertThrows(RuntimeException.class, () -> apqpOverJob.execute());
    }
}
