/*
 * Seeds submitted, unfinished collection rows with submit dates of four days ago, two days ago and
 * none. It runs the job once and checks that only the four-day-old row gets FINISH_FLAG 1 with
 * FINISH_NAME system.
 */
package com.selbelor.huayang.access.schedule;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** The job closes the submitted one-person-one-car codes three days after their submission. */
@SpringBootTest
@AutoConfigureMockMvc
class HandleUnFinishJobTest {

    @Resource
    private HandleUnFinishJob handleUnFinishJob;
    @Resource
    private JdbcTemplate jdbcTemplate;

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_ADAYO_ACCESS_COLLECTION where ID like 'W4T%'");
    }

    private void collection(String id, String submitDate) {
        // The submit date is spliced into the SQL as an expression, so both NULL and NOW()
        // arithmetic work; all rows share SUBMIT_FLAG 1 and FINISH_FLAG 0, so only the date
        // differs between them.
        jdbcTemplate.update("insert into T_ADAYO_ACCESS_COLLECTION (ID, SUBMIT_FLAG, FINISH_FLAG, SUBMIT_DATE) "
                + "values (?, 1, 0, " + submitDate + ")", id);
    }

    private Map<String, Object> row(String id) {
        return jdbcTemplate.queryForMap("select FINISH_FLAG, FINISH_NAME from T_ADAYO_ACCESS_COLLECTION where ID = ?", id);
    }

    @Test
    void closesOnlyWhatWasSubmittedMoreThanThreeDaysAgo() {
        collection("W4T-OLD", "NOW() - INTERVAL 4 DAY");
        collection("W4T-NEW", "NOW() - INTERVAL 2 DAY");
        // A row without a submit date must stay open rather than be closed or break the run.
        collection("W4T-NODATE", "NULL");

        handleUnFinishJob.execute();

        assertThat(row("W4T-OLD")).containsEntry("FINISH_FLAG", 1).containsEntry("FINISH_NAME", "system");
        assertThat(row("W4T-NEW")).containsEntry("FINISH_FLAG", 0);
        assertThat(row("W4T-NODATE")).containsEntry("FINISH_FLAG", 0);
    }
}
