/*
 * Calls CheckResultImportService.importCheckResult with CheckResultVo reports whose number is a
 * per-test key, then inspects T_CHECK_RESULT and the service's own query. One test seeds the
 * supplier relation and imports the same report twice, with three and then two items. It checks
 * that there is one header row with the supplier's SRM code and send status 1, and that the second
 * set of lines is kept. The other test checks that an unknown SQE user name yields an error
 * message and no header row. Cleanup removes lines, data, headers and the relation row by that
 * key.
 */
package com.selbelor.huayang.checkresult.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.quality.result.entity.CheckResult;
import com.selbelor.base.quality.result.entity.CheckResultData;
import com.selbelor.base.quality.result.entity.CheckResultItem;
import com.selbelor.huayang.checkresult.entity.CheckResultVo;
import com.selbelor.huayang.checkresult.service.CheckResultImportService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** The check reports pushed by the buyer's quality system: one report per number with its items and data, sent to the supplier. */
@SpringBootTest
@AutoConfigureMockMvc
class CheckResultImportServiceImplTest {

    @Resource
    private CheckResultImportService checkResultImportService;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * JUnit creates a new instance for each test method, so each test gets its own "W6" plus 8
     * UUID characters as report number and relation id.
     */
    private final String key = "W6" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeRows() {
        // Line and data rows are deleted first because their subqueries find the header rows by
        // report number; after the header delete they would match nothing.
        jdbcTemplate.update("delete from T_CHECK_RESULT_ITEM where CHECK_RESULT_ID in (select ID from T_CHECK_RESULT where RESULT_REPORT_NO = ?)", key);
        jdbcTemplate.update("delete from T_CHECK_RESULT_DATA where CHECK_RESULT_ID in (select ID from T_CHECK_RESULT where RESULT_REPORT_NO = ?)", key);
        jdbcTemplate.update("delete from T_CHECK_RESULT where RESULT_REPORT_NO = ?", key);
        jdbcTemplate.update("delete from T_COMPANY_SAP_RELATION where ID = ?", key);
    }

    private CheckResultVo report(String sqe) {
        CheckResultVo vo = new CheckResultVo();
        vo.setResultReportNo(key);
        // The report carries "0009" plus the key's random part, while the relation row below
        // stores "9" plus the same part. The first test still expects the header to get the
        // relation's COMPANY_CODE, so the import must link the two.
        vo.setSupCompanySapCode("0009" + key.substring(2));
        vo.setSqeTechUserCode(sqe);
        return vo;
    }

    /**
     * Adds the given number of empty items and one empty data row, held in ArrayLists.
     */
    private CheckResultVo reportWithLines(String sqe, int items) {
        CheckResultVo vo = report(sqe);
        List<CheckResultItem> itemList = new ArrayList<>();
        for (int i = 0; i < items; i++) {
            itemList.add(new CheckResultItem());
        }
        vo.setCheckResultItemList(itemList);
        vo.setCheckResultDataList(new ArrayList<>(List.of(new CheckResultData())));
        return vo;
    }

    @Test
    void importCreatesOnceThenEditsAndSends() {
        // The relation's COMPANY_CODE is the key itself, which is the SRM code the header is
        // expected to carry.
        jdbcTemplate.update("insert into T_COMPANY_SAP_RELATION (ID, COMPANY_ID, COMPANY_CODE, SAP_SUPPLIER_CODE, COMPANY_NAME, COMPANY_FULL_NAME)"
                + " values (?, ?, ?, ?, 'W6 supplier', 'W6 supplier Ltd')", key, key, key, "9" + key.substring(2));

        // Both imports use the same report number; only the item count differs (3, then 2).
        ResponseResult<String> first = checkResultImportService.importCheckResult(reportWithLines("admin", 3));
        ResponseResult<String> second = checkResultImportService.importCheckResult(reportWithLines("admin", 2));
        assertEquals("200", first.getCode());
        assertEquals("200", second.getCode());

        Map<String, Object> row = jdbcTemplate.queryForMap(
                "select count(*) N, max(SUP_COMPANY_SRM_CODE) SRM, max(SQE_TECH_USER_NAME) SQE, max(SEND_STATUS) SENT from T_CHECK_RESULT where RESULT_REPORT_NO = ?", key);
        // count(*) comes back as a driver-specific number type, hence the Number conversion;
        // exactly one header must exist after two imports.
        assertEquals(1L, ((Number) row.get("N")).longValue());
        assertEquals(key, row.get("SRM"));
        // SEND_STATUS 1 on the header is what the test takes as sent to the supplier.
        assertEquals(1, ((Number) row.get("SENT")).intValue());
        CheckResult stored = checkResultImportService.queryByResultOrderNo(key).getData();
        assertEquals(key, stored.getResultReportNo());
        // the second import's lines replace the first's
        assertEquals(2, stored.getCheckResultItemList().size());
        // One data row per import, and still one after the second, so the data list is not added
        // to either.
        assertEquals(1, stored.getCheckResultDataList().size());
    }

    @Test
    void unknownSqeFailsWithoutWriting() {
        // This relation row has no names; the error below must come from the SQE check alone.
        jdbcTemplate.update("insert into T_COMPANY_SAP_RELATION (ID, COMPANY_ID, COMPANY_CODE, SAP_SUPPLIER_CODE) values (?, ?, ?, ?)",
                key, key, key, "9" + key.substring(2));
        ResponseResult<String> result = checkResultImportService.importCheckResult(report("nobody-" + key));
        // The failure comes back as the result's data text naming the missing account, not as an
        // exception.
        assertEquals("SQE工程师[nobody-" + key + "],帐号在系统上不存在", result.getData());
        // No header row may exist, so the SQE check must fail before any write.
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from T_CHECK_RESULT where RESULT_REPORT_NO = ?", Integer.class, key));
    }
}
