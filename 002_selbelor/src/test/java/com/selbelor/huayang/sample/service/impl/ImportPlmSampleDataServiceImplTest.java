/*
 * Feeds two identical sample records as one JSON array to importPlmSampleData and reads the stored
 * rows back by material code. Each record must get its own SAP_ORDER_NO: YP plus today's date,
 * then running numbers that differ by one. Blank entries in the attachment list must be dropped,
 * and the remaining paths stored as one comma-joined string.
 */
package com.selbelor.huayang.sample.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbelor.huayang.sample.service.ImportPlmSampleDataService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** Sample records pushed by PLM: each gets its own order number; blank attachment paths are dropped. */
@SpringBootTest
@AutoConfigureMockMvc
class ImportPlmSampleDataServiceImplTest {

    @Resource
    private ImportPlmSampleDataService importPlmSampleDataService;
    @Resource
    private JdbcTemplate jdbcTemplate;

    @AfterEach
    void removeRows() {
        // The material code is fixed, so cleanup removes every row the import wrote for it.
        jdbcTemplate.update("delete from T_SAMPLE_COMFIRM_DATA where MATERIAL_CODE = 'W9-SAMPLE'");
    }

    @Test
    void importsEachRecordWithItsOwnOrderNumber() throws Exception {
        // The middle attachment path is empty, and the same record is sent twice so that only the
        // order numbers tell the two rows apart.
        String item = "{\"materialCode\":\"W9-SAMPLE\",\"materialName\":\"Housing\",\"sapCreateDate\":\"2026-12-01 08:30:00\","
            + "\"attachmentAddr\":[\"a.pdf\",\"\",\"b.pdf\"]}";
        importPlmSampleDataService.importPlmSampleData("[" + item + "," + item + "]");

        List<Map<String, Object>> rows = jdbcTemplate.queryForList(
            "select SAP_ORDER_NO, ATTACHMENT_ADDR from T_SAMPLE_COMFIRM_DATA where MATERIAL_CODE = 'W9-SAMPLE' order by SAP_ORDER_NO");
        assertEquals(2, rows.size());
        // "YP" plus yyyyMMdd is ten characters, so substring(10) below is the running part of the
        // order number.
        String prefix = "YP" + new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertTrue(((String) rows.get(0).get("SAP_ORDER_NO")).startsWith(prefix));
        // The two running numbers must be consecutive; for example, running parts 001 and 002 give
        // 1 + 1 == 2.
        assertEquals(Long.parseLong(((String) rows.get(0).get("SAP_ORDER_NO")).substring(10)) + 1,
            Long.parseLong(((String) rows.get(1).get("SAP_ORDER_NO")).substring(10)));
        // The empty path between a.pdf and b.pdf is gone, leaving "a.pdf,b.pdf".
        assertEquals("a.pdf,b.pdf", rows.get(0).get("ATTACHMENT_ADDR"));
    }
}
