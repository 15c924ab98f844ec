package com.selbelor.huayang.checkresult.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.huayang.checkresult.entity.CheckResultVo;
import com.selbelor.huayang.checkresult.service.CheckResultImportService;

import java.util.Map;
import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** The check reports pushed by the buyer's quality system: one report per number, sent to the supplier. */
@SpringBootTest
@AutoConfigureMockMvc
class CheckResultImportServiceImplTest {

    @Resource
    private CheckResultImportService checkResultImportService;
    @Resource
    private JdbcTemplate jdbcTemplate;

    private final String key = "W6" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_CHECK_RESULT where RESULT_REPORT_NO = ?", key);
        jdbcTemplate.update("delete from T_COMPANY_SAP_RELATION where ID = ?", key);
    }

    private CheckResultVo report(String sqe) {
        CheckResultVo vo = new CheckResultVo();
        vo.setResultReportNo(key);
        vo.setSupCompanySapCode("0009" + key.substring(2));
        vo.setSqeTechUserCode(sqe);
        return vo;
    }

    @Test
    void importCreatesOnceThenEditsAndSends() {
        jdbcTemplate.update("insert into T_COMPANY_SAP_RELATION (ID, COMPANY_ID, COMPANY_CODE, SAP_SUPPLIER_CODE, COMPANY_NAME, COMPANY_FULL_NAME)"
                + " values (?, ?, ?, ?, 'W6 supplier', 'W6 supplier Ltd')", key, key, key, "9" + key.substring(2));

        ResponseResult<String> first = checkResultImportService.importCheckResult(report("admin"));
        ResponseResult<String> second = checkResultImportService.importCheckResult(report("admin"));
        assertEquals("200", first.getCode());
        assertEquals("200", second.getCode());

        Map<String, Object> row = jdbcTemplate.queryForMap(
                "select count(*) N, max(SUP_COMPANY_SRM_CODE) SRM, max(SQE_TECH_USER_NAME) SQE, max(SEND_STATUS) SENT from T_CHECK_RESULT where RESULT_REPORT_NO = ?", key);
        assertEquals(1L, ((Number) row.get("N")).longValue());
        assertEquals(key, row.get("SRM"));
        assertEquals(1, ((Number) row.get("SENT")).intValue());
        assertEquals(key, checkResultImportService.queryByResultOrderNo(key).getData().getResultReportNo());
    }

    @Test
    void unknownSqeFailsWithoutWriting() {
        jdbcTemplate.update("insert into T_COMPANY_SAP_RELATION (ID, COMPANY_ID, COMPANY_CODE, SAP_SUPPLIER_CODE) values (?, ?, ?, ?)",
                key, key, key, "9" + key.substring(2));
        ResponseResult<String> result = checkResultImportService.importCheckResult(report("nobody-" + key));
        assertEquals("SQE工程师[nobody-" + key + "],帐号在系统上不存在", result.getData());
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from T_CHECK_RESULT where RESULT_REPORT_NO = ?", Integer.class, key));
    }
}
