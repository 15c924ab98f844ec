/*
 * Calls TAdayoCodeService.checkCodeRepeat under a unique code type. It checks that a code repeated
 * on the same day throws "编码重复" and that the type's reset row uses the "day" strategy. It also
 * checks that moving the reset date back a day lets the same code through and dates the reset row
 * today again. Codes and reset rows of the type are deleted after each test.
 */
package com.selbelor.huayang.code.service.impl;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.huayang.code.service.TAdayoCodeService;

import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** Business codes: a code is accepted once per code type until the day's reset clears the type. */
@SpringBootTest
@AutoConfigureMockMvc
class TAdayoCodeServiceImplTest {

    @Resource
    private TAdayoCodeService codeService;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * A random UUID makes the type unique per test instance, so rows from other runs never count
     * as repeats.
     */
    private final String type = "H4_TEST_" + UUID.randomUUID();

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_ADAYO_CODE where CODE_TYPE = ?", type);
        jdbcTemplate.update("delete from T_ADAYO_CODE_RESET where CODE_TYPE = ?", type);
    }

    @Test
    void rejectsARepeatedCodeOfTheSameDay() {
        // The first call records A001 and creates the reset row that the later queries read.
        codeService.checkCodeRepeat(type, "A001");
        // A different code of the same type is accepted.
        assertDoesNotThrow(() -> codeService.checkCodeRepeat(type, "A002"));
        // The repeat is refused by a CommonException, and its exact message is compared.
        CommonException e = assertThrows(CommonException.class, () -> codeService.checkCodeRepeat(type, "A001"));
        assertEquals("编码重复", e.getMessage());
        assertEquals("day", jdbcTemplate.queryForObject(
                "select CODE_STRATEGY from T_ADAYO_CODE_RESET where CODE_TYPE = ?", String.class, type));
    }

    @Test
    void acceptsTheCodeAgainOnTheNextDay() {
        codeService.checkCodeRepeat(type, "A001");
        // Shifting CODE_DATE back one day makes the stored reset look like yesterday's; the next
        // call must treat the type as due for reset.
        jdbcTemplate.update("update T_ADAYO_CODE_RESET set CODE_DATE = CODE_DATE - INTERVAL 1 DAY where CODE_TYPE = ?", type);

        assertDoesNotThrow(() -> codeService.checkCodeRepeat(type, "A001"));
        // After the call, exactly one reset row of the type is dated today.
        assertEquals(1, jdbcTemplate.queryForObject(
                "select count(*) from T_ADAYO_CODE_RESET where CODE_TYPE = ? and DATE(CODE_DATE) = CURDATE()", Integer.class, type));
    }
}
