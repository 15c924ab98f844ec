/*
 * Checks two pieces of the packing-scheme code. Two numbers drawn in a row must share the prefix
 * BZFA plus today's yyyyMMdd date and carry consecutive counters. The sheet reader must also pick
 * up a detail line written in row index 38.
 */
package com.selbelor.huayang.packScheme.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbelor.huayang.packScheme.entity.TAdayoPackSchemeDetails;
import com.selbelor.huayang.packScheme.service.PackSchemeSequenceService;
import com.selbelor.huayang.packScheme.util.ExcelUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;

/** Packing schemes are numbered per day in turn; their sheet's lines are read. */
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
        // The counter is whatever follows the prefix, parsed as an int, so leading zeros drop
        // away; counters 0005 and 0006, for example, compare as 5 and 6.
        assertEquals(Integer.parseInt(first.substring(prefix.length())) + 1, Integer.parseInt(second.substring(prefix.length())));
    }

    @Test
    void theLinesMayEndWithTheLastRowOfTheSheet() throws Exception {
        try (XSSFWorkbook workbook = new XSSFWorkbook()) {
            // Row index 38 (the 39th row) is the only row created, so it is also the sheet's last.
            // Cell 18 gets 'carton' and cell 22 gets '2', the value that must come back as the
            // quantity.
            Row row = workbook.createSheet().createRow(38);
            row.createCell(18).setCellValue("carton");
            row.createCell(22).setCellValue("2");
            List<TAdayoPackSchemeDetails> details = ExcelUtil.getPackSchemeDetailList(workbook.getSheetAt(0));
            assertEquals(1, details.size());
            assertEquals("2", details.get(0).getQuantity());
        }
    }
}
