/*
 * Checks that isPurExistStartupBill picks, from three opening bills of project 6 created a second
 * apart, the newest enabled one rather than the newest overall.
 */
package com.selbelor.base.startup.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.startup.entity.StartupBill;
import com.selbelor.base.startup.service.StartupBillService;

import java.util.Date;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** The opening of the accounts that checked bills run against is the latest enabled one of the project. */
@SpringBootTest
@AutoConfigureMockMvc
class StartupBillServiceImplTest {

    @Resource
    private StartupBillService startupBillService;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * Creation time and cut-off time are both set to createdAt.
     */
    private void open(String id, Integer enabled, long createdAt) {
        StartupBill bill = new StartupBill();
        bill.setId(id);
        bill.setProjectId("6");
        bill.setIsEnable(enabled);
        bill.setCreateTime(new Date(createdAt));
        bill.setCutOffTime(new Date(createdAt));
        startupBillService.addObj(bill);
    }

    @AfterEach
    void remove() {
        // Every bill this test adds has an ID starting with W7-.
        jdbcTemplate.update("delete from T_STARTUP_BILL where ID like 'W7-%'");
    }

    @Test
    void theLatestEnabledOpeningCounts() {
        // One hour (3,600,000 ms) ahead, so these bills are newer than any already stored with a
        // time up to now.
        long now = System.currentTimeMillis() + 3_600_000L;
        open("W7-old", Constant.YES_INT, now);
        open("W7-new", Constant.YES_INT, now + 1000);
        open("W7-off", Constant.NO_INT, now + 2000);
        // W7-off is the newest, at now + 2000, but it is disabled, so W7-new at now + 1000 is
        // expected over W7-old at now.
        assertEquals("W7-new", startupBillService.isPurExistStartupBill().getId());
    }
}
