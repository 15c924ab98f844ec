/*
 * Drives the harmful-substance report endpoints as administrator, plus one sequence call made
 * without a session, and checks the results in the database. All rows share the random prefix held
 * in material. Bodies use it with -A and -B suffixes as material codes, and the directly inserted
 * body, detail, head and relation rows use it in their ids. This lets cleanup delete the rows by
 * prefix and id, deleting details first through their bills.
 */
package com.selbelor.huayang.harmfulReport.controller;

import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.huayang.login.controller.LoginSessions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * Harmful-substance reports: a supplier's bills get daily numbers, a report row joins its bill's fields, an empty
 * report can't be submitted; a confirmed bill whose report runs out within 30 days is activated again; a model's
 * page counts the bills linked to it; the bill numbers are served.
 */
@SpringBootTest
@AutoConfigureMockMvc
class TAdayoHarmfulReportBodyControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    private final String material = "W10-" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_ADAYO_HARMFUL_REPORT_DETAIL where BILL_NO in "
                + "(select BILL_NO from T_ADAYO_HARMFUL_REPORT_BODY where MATERIAL_CODE like ?)", material + "%");
        jdbcTemplate.update("delete from T_ADAYO_HARMFUL_REPORT_BODY where MATERIAL_CODE like ?", material + "%");
        jdbcTemplate.update("delete from T_ADAYO_HARMFUL_REPORT_REL where HEAD_ID = ?", material);
        jdbcTemplate.update("delete from T_ADAYO_HARMFUL_REPORT_HEAD where ID = ?", material);
    }

    /**
     * Sends params as name and value pairs in order; an odd count throws
     * ArrayIndexOutOfBoundsException. Nothing is asserted here, so each caller checks the response
     * code itself.
     */
    private ResultActions call(MockHttpSession session, String path, String body, String... params) throws Exception {
        var request = post(path).session(session).contentType(MediaType.APPLICATION_JSON).content(body);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mvc.perform(request);
    }

    @Test
    void supplierBillGetsReportRowsAndAnEmptyReportIsNotSubmitted() throws Exception {
        MockHttpSession session = LoginSessions.admin(mvc);
        // Two materials are sent in one request with dataType 2, and each gets its own bill.
        call(session, "/harmfulReportBody/addData", "{\"list\":[{\"materialCode\":\"" + material + "-A\"},{\"materialCode\":\"" + material + "-B\"}]}",
                "dataType", "2").andExpect(jsonPath("$.code").value("200"));
        // Ordering by material code puts -A before -B for the number comparison that follows.
        List<String> billNos = jdbcTemplate.queryForList(
                "select BILL_NO from T_ADAYO_HARMFUL_REPORT_BODY where MATERIAL_CODE like ? order by MATERIAL_CODE", String.class, material + "%");
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        Assertions.assertTrue(billNos.get(0).startsWith(today));
        // Both numbers must parse as long, and B's must be A's plus one, so the two bills received
        // consecutive numbers.
        Assertions.assertEquals(Long.parseLong(billNos.get(0)) + 1, Long.parseLong(billNos.get(1)));
        // the same material of the same supplier is refused
        call(session, "/harmfulReportBody/addData", "{\"list\":[{\"materialCode\":\"" + material + "-A\"}]}", "dataType", "2")
                .andExpect(jsonPath("$.code").value(not("200")));

        // The JSON body is empty; the bill is chosen by the billNo parameter, here bill -A.
        call(session, "/harmfulReportDetail/addReportData", "", "billNo", billNos.get(0), "dataType", "2")
                .andExpect(jsonPath("$.code").value("200"));
        // Listed with dataType 3, bill -A must show its material and bill status 1.
        call(session, "/harmfulReportBody/selectByPage",
                "{\"queryParams\":[{\"property\":\"billNo\",\"condition\":\"eq\",\"value\":\"" + billNos.get(0) + "\"}]}",
                "dataType", "3")
                .andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].materialCode").value(material + "-A"))
                .andExpect(jsonPath("$.data.queryResult[0].billStatus").value(1));

        String id = jdbcTemplate.queryForObject("select ID from T_ADAYO_HARMFUL_REPORT_BODY where BILL_NO = ?", String.class, billNos.get(0));
        // Moving bill -A to status 2 is refused, and the status read back is still 1.
        call(session, "/harmfulReportBody/updateStatus", "{\"list\":[{\"id\":\"" + id + "\"}]}", "billStatus", "2")
                .andExpect(jsonPath("$.code").value(not("200")));
        Assertions.assertEquals(1L, jdbcTemplate.queryForObject(
                "select BILL_STATUS from T_ADAYO_HARMFUL_REPORT_BODY where ID = ?", Long.class, id));
    }

    @Test
    void confirmedBillWithAReportRunningOutIsActivated() throws Exception {
        // Inserts a body directly with status 4; its id and bill number both equal material.
        jdbcTemplate.update("insert into T_ADAYO_HARMFUL_REPORT_BODY (ID, BILL_NO, MATERIAL_CODE, BILL_STATUS) values (?, ?, ?, 4)",
                material, material, material);
        // The valid date is ten days ahead: 10 × 24 × 3600 × 1000 = 864,000,000 ms. The L suffix
        // keeps the product a long; thirty days would be 2,592,000,000 ms, beyond int range.
        jdbcTemplate.update("insert into T_ADAYO_HARMFUL_REPORT_DETAIL (ID, BILL_NO, REPORT_VALID_DATE) values (?, ?, ?)",
                material, material, new Date(System.currentTimeMillis() + 10L * 24 * 3600 * 1000));
        call(LoginSessions.admin(mvc), "/harmfulReportBody/activateBill", "[{\"id\":\"" + material + "\"}]")
                .andExpect(jsonPath("$.code").value("200"));
        // Activation moves the bill from status 4 back to 1.
        Assertions.assertEquals(1L, jdbcTemplate.queryForObject(
                "select BILL_STATUS from T_ADAYO_HARMFUL_REPORT_BODY where ID = ?", Long.class, material));
    }

    @Test
    void modelPageCountsItsBills() throws Exception {
        // BOM_NUM is stored as 0, yet the page must report 2, so the count comes from the two
        // relation rows rather than this column.
        jdbcTemplate.update("insert into T_ADAYO_HARMFUL_REPORT_HEAD (ID, PROJECT_NAME, BOM_NUM) values (?, ?, 0)", material, material);
        // A single insert with two value tuples links detail ids b1 and b2 to the head.
        jdbcTemplate.update("insert into T_ADAYO_HARMFUL_REPORT_REL (ID, DETAIL_ID, HEAD_ID) values (?, 'b1', ?), (?, 'b2', ?)",
                material + "1", material, material + "2", material);
        MockHttpSession session = LoginSessions.admin(mvc);
        call(session, "/harmfulReportHead/selectByPage",
                "{\"queryParams\":[{\"property\":\"projectName\",\"condition\":\"eq\",\"value\":\"" + material + "\"}]}",
                "pageNo", "1", "pageSize", "10")
                .andExpect(jsonPath("$.data.queryResult[0].bomNum").value(2));
    }

    @Test
    void billNumbersAreServed() throws Exception {
        // Posted without a session; the test still expects a code of "200".
        String first = mvc.perform(post("/front/getSequence")).andExpect(jsonPath("$.code").value("200"))
                .andReturn().getResponse().getContentAsString();
        // The served number starts with today's yyyyMMdd, just as the bill numbers created by
        // addData do.
        Assertions.assertTrue(com.jayway.jsonpath.JsonPath.<String>read(first, "$.data").startsWith(new SimpleDateFormat("yyyyMMdd").format(new Date())));
    }
}
