/*
 * Seeds approved applications, each with an OA row, at chosen arrival times, runs the job once and
 * reads the statuses back. Reason 5 applications from two days ago end as 8 with OA 11 when no
 * person time row exists, and as 9 with OA 12 when one does, while today's stays 7. Reason 6
 * deliveries are measured against the 36-hour validity seeded in T_ACCESS_PARAM_CONFIG. The second
 * test checks that rows without an arrival time stay 7 and do not keep an overdue row from ending.
 */
package com.selbelor.huayang.access.schedule;

import static org.assertj.core.api.Assertions.assertThat;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The job ends the approved applications whose day is over: expired when nobody came, finished
 * when someone did; a delivery expires after the configured validity, and the OA record follows.
 */
@SpringBootTest
@AutoConfigureMockMvc
class HandleFinishOrExpireJobTest {

    @Resource
    private HandleFinishOrExpireJob handleFinishOrExpireJob;
    @Resource
    private JdbcTemplate jdbcTemplate;

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_ADAYO_ACCESS_APPLICATION where ID like 'W4T%'");
        jdbcTemplate.update("delete from T_ADAYO_ACCESS_PERSON where ID like 'W4T%'");
        jdbcTemplate.update("delete from T_ADAYO_ACCESS_PERSON_TIME where ID like 'W4T%'");
        jdbcTemplate.update("delete from T_ADAYO_ACCESS_OA where ACCESS_ID like 'W4T%'");
        jdbcTemplate.update("delete from T_ACCESS_PARAM_CONFIG where ID like 'W4T%'");
    }

    /** An approved application (status 7) with the given reason and arrival. */
    private void application(String id, int reason, String arrival) {
        // The arrival is concatenated as an SQL expression rather than bound, so callers can pass
        // NOW() arithmetic or NULL. Each application also gets the OA row whose status the job
        // moves along with it.
        jdbcTemplate.update("insert into T_ADAYO_ACCESS_APPLICATION (ID, REASON, STATUS, ARRIVAL_TIME) values (?, ?, 7, "
                + arrival + ")", id, reason);
        jdbcTemplate.update("insert into T_ADAYO_ACCESS_OA (ACCESS_ID) values (?)", id);
    }

    private Object row(String column, String table, String key, String id) {
        // Column, table and key are concatenated into the SQL, so this helper takes only fixed
        // names from the test.
        return jdbcTemplate.queryForObject("select " + column + " from " + table + " where " + key + " = ?",
                Object.class, id);
    }

    @Test
    void endsWhatIsOver() {
        application("W4T-NOBODY", 5, "NOW() - INTERVAL 2 DAY");
        application("W4T-CAME", 5, "NOW() - INTERVAL 2 DAY");
        // The person and a person time row dated on the arrival day show that someone came, which
        // turns the outcome from 8 into 9.
        jdbcTemplate.update("insert into T_ADAYO_ACCESS_PERSON (ID, ACCESS_ID) values ('W4T-P', 'W4T-CAME')");
        jdbcTemplate.update("insert into T_ADAYO_ACCESS_PERSON_TIME (ID, PERSON_ID, ACCESS_FLAG, ACCESS_TIME) "
                + "values ('W4T-PT', 'W4T-P', 0, NOW() - INTERVAL 2 DAY)");
        application("W4T-TODAY", 5, "NOW()");
        // a delivery nobody came to is valid for 36 hours after the planned arrival
        jdbcTemplate.update("insert into T_ACCESS_PARAM_CONFIG (ID, CODE, VALUE, UNIT) values ('W4T-C', 'SQYXQ', 36, '小时')");
        application("W4T-DELIVERY-OLD", 6, "NOW() - INTERVAL 37 HOUR");
        // With a validity of 36 hours, 37 hours ago is past the limit and expires, while 35 hours
        // ago is still valid and stays 7 even though its calendar day is over.
        application("W4T-DELIVERY-NEW", 6, "NOW() - INTERVAL 35 HOUR");

        handleFinishOrExpireJob.execute();

        String app = "T_ADAYO_ACCESS_APPLICATION";
        assertThat(row("STATUS", app, "ID", "W4T-NOBODY")).isEqualTo(8);
        assertThat(row("STATUS", "T_ADAYO_ACCESS_OA", "ACCESS_ID", "W4T-NOBODY")).isEqualTo(11);
        assertThat(row("STATUS", app, "ID", "W4T-CAME")).isEqualTo(9);
        assertThat(row("STATUS", "T_ADAYO_ACCESS_OA", "ACCESS_ID", "W4T-CAME")).isEqualTo(12);
        assertThat(row("STATUS", app, "ID", "W4T-TODAY")).isEqualTo(7);
        assertThat(row("STATUS", app, "ID", "W4T-DELIVERY-OLD")).isEqualTo(8);
        assertThat(row("STATUS", app, "ID", "W4T-DELIVERY-NEW")).isEqualTo(7);
    }

    @Test
    void applicationsWithoutArrivalTimeStopNoOther() {
        application("W4T-DELIVERY-NOARRIVAL", 6, "NULL");
        application("W4T-VISIT-NOARRIVAL", 5, "NULL");
        application("W4T-NOBODY", 5, "NOW() - INTERVAL 2 DAY");

        handleFinishOrExpireJob.execute();

        String app = "T_ADAYO_ACCESS_APPLICATION";
        assertThat(row("STATUS", app, "ID", "W4T-DELIVERY-NOARRIVAL")).isEqualTo(7);
        assertThat(row("STATUS", app, "ID", "W4T-VISIT-NOARRIVAL")).isEqualTo(7);
        assertThat(row("STATUS", app, "ID", "W4T-NOBODY")).isEqualTo(8);
    }
}
