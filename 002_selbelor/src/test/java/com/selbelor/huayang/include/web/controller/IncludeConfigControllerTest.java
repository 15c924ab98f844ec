/*
 * Exercises the includeConfig endpoints as one scenario. Amount levels are refused when a level
 * does not start where the previous one ended, and saved when they chain. Supplier switches are
 * saved twice, sent through an Excel export and import, and read back. Serial numbers are drawn
 * twice and compared. A random key serves as both OPERATION_TYPE and COMPANY_CODE, so the cleanup
 * deletes only this test's rows.
 */
package com.selbelor.huayang.include.web.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The include configuration: approval levels that chain from 0, the per-supplier delivery switches
 * (a second save of a supplier updates its row, unset switches show as 0, usable; exported and
 * imported back) and the approvals' serial numbers.
 */
@SpringBootTest
@AutoConfigureMockMvc
class IncludeConfigControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * Random per-test value used as the levels' operation type and the switches' company code.
     */
    private final String key = "X21C" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_ADAYO_CREATE_DELIVERY_CONFIG where COMPANY_CODE = ?", key);
        jdbcTemplate.update("delete from T_ADAYO_INCLUDE_AMOUNT where OPERATION_TYPE = ?", key);
    }

    /**
     * Builds the JSON for one amount level with fixed quantity 10, ratio 0 and approver admin.
     * Only the sequence and the start/end range vary.
     */
    private static String level(int sequence, int start, int end) {
        return String.format("{\"sequenceNo\":%d,\"startAmount\":%d,\"endAmount\":%d,\"quantity\":10,\"consumptionRatio\":0,\"approvalUser\":\"admin\"}",
                sequence, start, end);
    }

    @Test
    void levelsSwitchesAndSerialNumbers() throws Exception {
        IncludeScreen screen = new IncludeScreen(mvc, "includeConfig");
        String levels = "{\"operationType\":\"" + key + "\",\"amountList\":[" + level(1, 0, 100);
        // Level 2 starts at 150 after level 1 ended at 100, so the save is refused. The message
        // names row 2 and the expected 100.
        screen.call("saveConfig", levels + "," + level(2, 150, 500) + "]}").andExpect(jsonPath("$.msg").value("第2行，开始金额不等于上一级结束金额（100）"));
        screen.call("saveConfig", levels + "]}").andExpect(jsonPath("$.data").value("操作成功"));
        // getConfig returns the one saved level, with updateUser admin from the screen's session.
        screen.call("getConfig", null, "operationType", key).andExpect(jsonPath("$.data.amountList.length()").value(1))
                .andExpect(jsonPath("$.data.amountList[0].updateUser").value("admin"));
        screen.call("getPurList", null).andExpect(jsonPath("$.data[0].loginName").value("purUser"))
                .andExpect(jsonPath("$.data[?(@.loginName == 'admin')]").exists());

        String switches = "[{\"companyCode\":\"" + key + "\",\"companyName\":\"X21\",\"manualCreateDisable\":%d}]";
        // Saved first with manualCreateDisable 0, then with 1 for the same company code. The later
        // read shows a single row with 1, so the second save updated the row instead of adding
        // one.
        screen.call("updateCreateDeliveryConfig", String.format(switches, 0));
        screen.call("updateCreateDeliveryConfig", String.format(switches, 1));
        String bySupplier = "{\"srmCodeList\":\"" + key + "\"}";
        // The export filtered to this supplier is fed straight back into the import. The page
        // afterwards still has one row: manual 1, and auto 0 since that switch was never set.
        screen.upload("importDeliveryConfigExcel", screen.download("exportDeliveryConfigExcel", bySupplier, "showAll", "true"))
                .andExpect(jsonPath("$.data").value("操作成功"));
        screen.call("getCreateDeliveryConfigByPage", bySupplier, "showAll", "true").andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].manualCreateDisable").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].autoCreateDisable").value(0));

        screen.call("isLeaderOrAdmin", null).andExpect(jsonPath("$.data").value(true));
        // Two consecutive serials. Each is 13 characters starting with today's yyyyMMdd, and the
        // second is the first plus one.
        String first = JsonPath.read(screen.call("getSequence", null).andReturn().getResponse().getContentAsString(), "$.data");
        String next = JsonPath.read(screen.call("getSequence", null).andReturn().getResponse().getContentAsString(), "$.data");
        assertThat(first).startsWith(new SimpleDateFormat("yyyyMMdd").format(new Date())).hasSize(13);
        assertThat(Long.parseLong(next)).isEqualTo(Long.parseLong(first) + 1);
    }
}
