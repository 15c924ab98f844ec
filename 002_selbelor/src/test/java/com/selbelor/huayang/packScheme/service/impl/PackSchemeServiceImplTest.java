package com.selbelor.huayang.packScheme.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.huayang.packScheme.entity.TAdayoPackScheme;
import com.selbelor.huayang.packScheme.service.PackSchemeSequenceService;
import com.selbelor.huayang.packScheme.service.PackSchemeService;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** Packing schemes: numbered per day in turn; one in approval can't be deleted, an unsent one goes with its lines. */
@SpringBootTest
@AutoConfigureMockMvc
class PackSchemeServiceImplTest {

    @Resource
    private PackSchemeService packSchemeService;
    @Resource
    private PackSchemeSequenceService packSchemeSequenceService;
    @Resource
    private JdbcTemplate jdbcTemplate;

    private final String schemeNo = "W11P" + System.nanoTime() % 10000000;

    @BeforeEach
    void scheme() {
        jdbcTemplate.update("insert into T_ADAYO_PACK_SCHEME (ID, SCHEME_NO, BILL_STATUS) values (?, ?, 1)", schemeNo, schemeNo);
        jdbcTemplate.update("insert into T_ADAYO_PACK_SCHEME_DETAILS (ID, SCHEME_NO, NAME) values (?, ?, 'carton')", schemeNo, schemeNo);
    }

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_ADAYO_PACK_SCHEME where SCHEME_NO = ?", schemeNo);
        jdbcTemplate.update("delete from T_ADAYO_PACK_SCHEME_DETAILS where SCHEME_NO = ?", schemeNo);
    }

    @Test
    void numbersFollowEachOther() {
        String first = packSchemeSequenceService.getSequence();
        String second = packSchemeSequenceService.getSequence();
        String prefix = "BZFA" + new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertTrue(first.startsWith(prefix));
        assertEquals(Integer.parseInt(first.substring(prefix.length())) + 1, Integer.parseInt(second.substring(prefix.length())));
    }

    @Test
    void deleteRefusedInApprovalThenDeletesWithLines() {
        TAdayoPackScheme scheme = new TAdayoPackScheme();
        scheme.setId(schemeNo);
        scheme.setSchemeNo(schemeNo);
        List<TAdayoPackScheme> list = Collections.singletonList(scheme);
        assertThrows(CommonException.class, () -> packSchemeService.deleteData(list));

        jdbcTemplate.update("update T_ADAYO_PACK_SCHEME set BILL_STATUS = 4 where ID = ?", schemeNo);
        packSchemeService.deleteData(list);
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from T_ADAYO_PACK_SCHEME_DETAILS where SCHEME_NO = ?",
                Integer.class, schemeNo));
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from T_ADAYO_PACK_SCHEME where SCHEME_NO = ?",
                Integer.class, schemeNo));
    }
}
