/*
 * Checks the code generator against a rule row that is inserted before each test and deleted after
 * it: prefix T, date pattern yyyyMMdd, a four-digit serial, an empty date part and serial 0. One
 * test reads successive codes, then moves the stored date part to a past day to force a new day.
 * The other draws 30 codes from six threads and checks that none repeats. Expected codes are built
 * from today's date, formatted with the same pattern as the rule.
 */
package com.selbelor.base.codegenerator.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbelor.base.codegenerator.service.GenerateCodeService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** Codes per rule: prefix + day + serial, counted on per call and from 1 again on a new day. */
@SpringBootTest
@AutoConfigureMockMvc
class GenerateCodeServiceImplTest {

    private static final String CODE_NAME = "W9_TEST_CODE";

    @Resource
    private GenerateCodeService generateCodeService;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * Formatted once per test instance with the rule's own pattern, so an expected code is T, then
     * eight date digits, then the serial padded to four digits, e.g. serial 1 gives 0001.
     */
    private final String today = new SimpleDateFormat("yyyyMMdd").format(new Date());

    @BeforeEach
    void addRule() {
        // With SERIAL_NUM 0 and SERIAL_LENGTH 4, the first code of the day is expected to end in
        // 0001.
        jdbcTemplate.update("insert into T_CODE_GENERATOR (CODE_NAME, PREFIX, DATE_FORMAT, SERIAL_LENGTH, DATE_PART, SERIAL_NUM)"
            + " values (?, 'T', 'yyyyMMdd', 4, '', 0)", CODE_NAME);
    }

    @AfterEach
    void removeRule() {
        // Deleting the rule by name after each test lets the next test insert the same name again
        // from a fresh row.
        jdbcTemplate.update("delete from T_CODE_GENERATOR where CODE_NAME = ?", CODE_NAME);
    }

    @Test
    void successiveCodesRestartOnANewDay() {
        assertEquals("T" + today + "0001", generateCodeService.getNextCode(CODE_NAME));
        assertEquals("T" + today + "0002", generateCodeService.getNextCode(CODE_NAME));
        // A past DATE_PART with serial 57 shows that a stale day resets the count: the next code
        // ends in 0001, not 0058.
        jdbcTemplate.update("update T_CODE_GENERATOR set DATE_PART = '20000101', SERIAL_NUM = 57 where CODE_NAME = ?", CODE_NAME);
        assertEquals("T" + today + "0001", generateCodeService.getNextCode(CODE_NAME));
    }

    @Test
    void concurrentCallsGetDistinctCodes() throws Exception {
        // Thirty tasks share six threads and write to a concurrent set, so any duplicate code
        // would leave the set with fewer than 30 entries.
        ExecutorService pool = Executors.newFixedThreadPool(6);
        Set<String> codes = ConcurrentHashMap.newKeySet();
        List<Future<?>> futures = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            futures.add(pool.submit(() -> codes.add(generateCodeService.getNextCode(CODE_NAME))));
        }
        // Future.get rethrows a task's exception, so a failing getNextCode call fails the test
        // instead of being lost in the pool.
        for (Future<?> future : futures) {
            future.get();
        }
        pool.shutdown();
        assertEquals(30, codes.size());
        // Thirty distinct codes that include serial 0030 show the shared serial reached 30 after
        // the thirty calls, in whatever order they ran.
        assertTrue(codes.contains("T" + today + "0030"));
    }
}
