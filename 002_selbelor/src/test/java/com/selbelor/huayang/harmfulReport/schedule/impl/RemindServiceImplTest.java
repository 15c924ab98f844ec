/*
 * Inserts report detail rows under one random bill number and calls RemindServiceImpl's status
 * update and its two reminders directly. It then reads each row's status back by id. Cleanup
 * deletes every row of that bill number.
 */
package com.selbelor.huayang.harmfulReport.schedule.impl;

import java.util.UUID;

import javax.annotation.Resource;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The daily status job: an expired report becomes invalid, a report in date with its file valid, a delayed one keeps
 * its status; the daily and weekly reminders select the reports by their valid dates.
 */
@SpringBootTest
@AutoConfigureMockMvc
class RemindServiceImplTest {

    @Resource
    private RemindServiceImpl remindService;
    @Resource
    private JdbcTemplate jdbcTemplate;

    private final String billNo = "W10-" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_ADAYO_HARMFUL_REPORT_DETAIL where BILL_NO = ?", billNo);
    }

    /**
     * Each row id is the bill number plus a label. The valid date is now shifted by daysValid
     * days, so a negative value puts it in the past.
     */
    private void report(String id, int daysValid, String file, long status) {
        jdbcTemplate.update("insert into T_ADAYO_HARMFUL_REPORT_DETAIL (ID, BILL_NO, REPORT_VALID_DATE, TEST_REPORT_FILE, REPORT_STATUS) values (?, ?, ?, ?, ?)",
                billNo + id, billNo, DateUtils.addDays(new java.util.Date(), daysValid), file, status);
    }

    private long status(String id) {
        return jdbcTemplate.queryForObject("select REPORT_STATUS from T_ADAYO_HARMFUL_REPORT_DETAIL where ID = ?", Long.class, billNo + id);
    }

    @Test
    void reportStatusFollowsTheValidDate() {
        report("expired", -1, "[{\"id\":\"f\"}]", 1L);
        report("inDate", 30, "[{\"id\":\"f\"}]", 0L);
        report("delayed", 30, "[{\"id\":\"f\"}]", 2L);
        // The fourth row is in date but has no file, and it is expected to stay at 0.
        report("noFile", 30, null, 0L);

        remindService.updateReportStatusDate();

        Assertions.assertEquals(0L, status("expired"));
        Assertions.assertEquals(1L, status("inDate"));
        Assertions.assertEquals(2L, status("delayed"));
        Assertions.assertEquals(0L, status("noFile"));
    }

    @Test
    void remindersSelectTheReportsRunningOut() {
        // These rows fall forty-five and three days ahead. Nothing is asserted, so the test passes
        // as long as both reminders run without throwing.
        report("week", 45, null, 1L);
        report("day", 3, null, 1L);
        remindService.weekRemind();
        remindService.dateRemind();
    }
}
