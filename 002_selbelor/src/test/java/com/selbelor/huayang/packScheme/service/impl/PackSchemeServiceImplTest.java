package com.selbelor.huayang.packScheme.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbelor.huayang.packScheme.service.PackSchemeSequenceService;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;

/** Packing schemes are numbered per day in turn. */
@SpringBootTest
@AutoConfigureMockMvc
class PackSchemeServiceImplTest {

    @Resource
    private PackSchemeSequenceService packSchemeSequenceService;

    @Test
    void numbersFollowEachOther() {
        String first = packSchemeSequenceService.getSequence();
        String second = packSchemeSequenceService.getSequence();
        String prefix = "BZFA" + new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertTrue(first.startsWith(prefix));
        assertEquals(Integer.parseInt(first.substring(prefix.length())) + 1, Integer.parseInt(second.substring(prefix.length())));
    }
}
