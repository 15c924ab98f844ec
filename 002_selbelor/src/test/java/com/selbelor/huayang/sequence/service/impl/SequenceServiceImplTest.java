/*
 * Calls the sequence service directly, without HTTP. It checks that one type counts 1, 2, 3 on
 * successive calls, while a second type starts its own count at 1. The type name carries a random
 * UUID, so leftover rows from other runs cannot shift the numbers.
 */
package com.selbelor.huayang.sequence.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selbelor.huayang.sequence.service.SequenceService;

import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** Sequence numbers per type: the first call creates the type at 1, each further call counts on. */
@SpringBootTest
@AutoConfigureMockMvc
class SequenceServiceImplTest {

    @Resource
    private SequenceService sequenceService;
    @Resource
    private JdbcTemplate jdbcTemplate;

    private final String type = "H4_TEST_" + UUID.randomUUID();

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_ADAYO_SEQUENCE where TYPE = ?", type);
    }

    @Test
    void givesSuccessiveNumbersPerType() {
        assertEquals(1, sequenceService.getSequenceByType(type));
        assertEquals(2, sequenceService.getSequenceByType(type));
        assertEquals(3, sequenceService.getSequenceByType(type));
        // The second type is deleted inside the test, because the after-each hook removes only the
        // main type.
        assertEquals(1, sequenceService.getSequenceByType(type + "_OTHER"));
        jdbcTemplate.update("delete from T_ADAYO_SEQUENCE where TYPE = ?", type + "_OTHER");
    }
}
