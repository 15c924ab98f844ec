/*
 * Seeds two offers for one bidding number and posts printPdf as the admin session. It reads the
 * new file id from the JSON answer, then pulls the stored PDF's text through StoredPdfs. It checks
 * that the text holds the bidding data and the winning supplier's totals. The offer rows and the
 * file row are deleted after each test.
 */
package com.selbelor.huayang.bidding.web.controller;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import com.selbelor.base.file.web.controller.StoredPdfs;
import com.selbelor.huayang.login.controller.LoginSessions;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/** The result of a bidding printed through SRMTemplateFile/biddingResult.html into a new empty file. */
@SpringBootTest
@AutoConfigureMockMvc
class BiddingAdayoControllerTest {

    /**
     * One bidding number ties the inserted offers, the print request and the cleanup together.
     */
    private static final String BIDDING_NO = "W14BID001";

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * Set by the test from the response and used by the cleanup. If the test fails before it is
     * set, the file delete runs with null and matches no row.
     */
    private String fileId;

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_BIDDING_OFFER where BIDDING_NO = ?", BIDDING_NO);
        jdbcTemplate.update("delete from T_FILE_DATA where ID = ?", fileId);
    }

    /**
     * Inserts one offer row under BIDDING_NO with a fixed project (P01), quantity 100, exchange
     * rate 1 and rate 13%. Only id, supplier, unit price and the IS_BIDDING flag vary.
     */
    private void offer(String id, String srmCode, String name, String price, String isBidding) {
        jdbcTemplate.update("insert into T_BIDDING_OFFER (ID, BIDDING_NO, PROJECT_NO, PROJECT_NAME, PROJECT_DESC,"
                + " MATERIAL_FEATURES, BIDDING_QUANTITY, UNIT, SUP_COMPANY_SRM_CODE, SUP_COMPANY_NAME, OFFER_UNIT_PRICE,"
                + " EXCHANGE_RATE, CURRENT_RATE, IS_BIDDING) values (?, ?, 'P01', 'Housing', 'Housing ABS', 'ABS', 100, 'PC',"
                + " ?, ?, ?, 1, '13%', ?)", id, BIDDING_NO, srmCode, name, price, isBidding);
    }

    @Test
    void printGivesThePdfOfTheResult() throws Exception {
        // Supplier One wins (IS_BIDDING 1) at 2.5, and Supplier Two loses at 3. The expected 250
        // is 1 × 2.5 × 100; the losing offer would give 300.
        offer("W14BO1", "S001", "Supplier One", "2.5", "1");
        offer("W14BO2", "S002", "Supplier Two", "3", "0");

        // Logs in as admin and posts the bidding number as JSON. The call must answer code "200",
        // or the test stops before it reads the body.
        String body = mvc.perform(post("/bidding/service/biddingResult/printPdf").session(LoginSessions.admin(mvc))
                .contentType(MediaType.APPLICATION_JSON).content("{\"biddingNo\":\"" + BIDDING_NO + "\"}"))
            .andExpect(jsonPath("$.code").value("200"))
            .andReturn().getResponse().getContentAsString();
        // The response's data.id names the T_FILE_DATA row the PDF was written to; the cleanup
        // deletes that row.
        fileId = JsonPath.read(body, "$.data.id");

        // the untaxed total is rate x price x quantity (250), the taxed one adds the 13% (282.5)
        String text = StoredPdfs.text(mvc, fileId);
        // Every value must appear somewhere in the extracted text. The failure message includes
        // the whole text to show what was printed.
        for (String value : new String[] {BIDDING_NO, "P01", "Housing ABS", "Supplier One", "Supplier Two", "250", "282.5"}) {
            assertTrue(text.contains(value), value + " in " + text);
        }
    }
}
