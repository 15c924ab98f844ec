/*
 * Drives checked bills through their life over HTTP, with a supplier session and an admin
 * purchaser session, and checks the database rows, the mail recipients caught by a local SMTP
 * catcher and the printed workbook. Each test instance makes its own supplier code; the rows
 * seeded before each test and deleted after it are keyed by that code, so runs don't see each
 * other's bills. Every request goes through one helper that posts JSON and demands code 200, so a
 * failing step stops the test at that request.
 */
package com.selbelor.huayang.checked.controller;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.huayang.login.controller.LoginSessions;
import com.selbelor.huayang.msg.SmtpDeliveries;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import jxl.Workbook;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * A checked bill from the SAP postings (the stand-in) of a period: the supplier saves it, edits an
 * item and sends it; the purchaser rejects it and the supplier abolishes it; the same posting goes
 * into a second bill, which the purchaser confirms; both are printed. Each step mails the other side.
 */
@SpringBootTest
@AutoConfigureMockMvc
class CheckedBillSapControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private ObjectMapper objectMapper;

    /**
     * A fixed prefix plus the first 8 characters of a random UUID, 12 characters in all; JUnit
     * makes a new instance per test method, so each test gets a fresh code.
     */
    private final String supplier = "W11C" + UUID.randomUUID().toString().substring(0, 8);
    /**
     * Addresses derived from the code so the mail filter below matches only this test's mails;
     * supMail is given to the supplier's user later, purMail to the purchaser user seeded before
     * each test.
     */
    private final String supMail = supplier.toLowerCase() + "@localhost";
    private final String purMail = supplier.toLowerCase() + "-pur@localhost";

    /** The books are open; a purchaser looks after the supplier. */
    @BeforeEach
    void openTheBooks() {
        jdbcTemplate.update("insert into T_STARTUP_BILL (ID, PROJECT_ID, PUR_COMPANY_ID, CUT_OFF_TIME, IS_ENABLE, CREATE_TIME)"
                + " values (?, '6', 'C0001', '2030-01-01', 1, NOW())", supplier);
        // The purchaser user takes the supplier code as its id, and the link row ties company "C-"
        // plus the code to that user; the link is what makes this user the purchaser who looks
        // after the supplier.
        jdbcTemplate.update("insert into T_USER (ID, LOGIN_NAME, EMAIL, IS_ENABLE) values (?, ?, ?, 1)", supplier, supplier + "pur", purMail);
        jdbcTemplate.update("insert into T_COMPANY_PUR_REF (ID, PROJECT_ID, PUR_COMPANY_ID, SUP_COMPANY_ID, USER_ID) values (?, '6', 'C0001', ?, ?)",
                supplier, "C-" + supplier, supplier);
    }

    @AfterEach
    void removeRows() {
        // The rows the bills produced go first, then the seeded rows, then the session rows that
        // SupplierSessions made for the code.
        jdbcTemplate.update("delete from T_DEDUCTION_BILL where SUP_COMPANY_SRM_CODE = ?", supplier);
        jdbcTemplate.update("delete from T_CHECKED_BILL_ITEM where SUP_COMPANY_SRM_CODE = ?", supplier);
        jdbcTemplate.update("delete from T_CHECKED_BILL where SUP_COMPANY_SRM_CODE = ?", supplier);
        jdbcTemplate.update("delete from T_STARTUP_BILL where ID = ?", supplier);
        jdbcTemplate.update("delete from T_COMPANY_PUR_REF where ID = ?", supplier);
        jdbcTemplate.update("delete from T_USER where ID = ?", supplier);
        SupplierSessions.remove(jdbcTemplate, supplier);
    }

    /**
     * Posts the body as JSON in the given session and fails at once unless the answer's code is
     * "200"; the ResultActions are returned so callers can add expectations or read the body.
     */
    private ResultActions call(MockHttpSession session, String path, String body) throws Exception {
        return mvc.perform(post(path).session(session).contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(jsonPath("$.code").value("200"));
    }

    /** Generates the bill of November from SAP and saves it; answers its id. */
    private String saveBill(MockHttpSession session) throws Exception {
        String period = "{\"supCompanySapCode\":\"100001\",\"startTime\":\"2026-11-01\",\"endTime\":\"2026-11-30\"}";
        String answer = call(session, "/checkedBill/service/generateBillInfo", period)
                .andExpect(jsonPath("$.data.includingTaxTotal").value(565.0))
                .andReturn().getResponse().getContentAsString();
        // The data node of the generated answer is posted back unchanged as the head of the bill
        // to create.
        String head = objectMapper.readTree(answer).get("data").toString();
        call(session, "/checkedBill/service/createCheckedBill", head);
        // queryForObject fails unless exactly one row matches, so the first bill must have left
        // status 0 before the second is saved; abolishing sets it to 3.
        return jdbcTemplate.queryForObject("select ID from T_CHECKED_BILL where SUP_COMPANY_SRM_CODE = ? and CONFIRM_STATUS = 0",
                String.class, supplier);
    }

    private Map<String, Object> bill(String id) {
        return jdbcTemplate.queryForMap("select * from T_CHECKED_BILL where ID = ?", id);
    }

    @Test
    void billIsEditedSentRejectedAbolishedThenMadeAgainConfirmedAndPrinted() throws Exception {
        MockHttpSession sup = SupplierSessions.supplier(mvc, jdbcTemplate, supplier, "100001");
        // The supplier's user row has id "U-" plus the code; it gets its own address so mails to
        // the supplier can be told apart.
        jdbcTemplate.update("update T_USER set EMAIL = ? where ID = ?", supMail, "U-" + supplier);
        MockHttpSession pur = LoginSessions.admin(mvc);
        SmtpDeliveries smtp = new SmtpDeliveries(true);
        // the K3 deductions of 100001 are settled already
        jdbcTemplate.update("insert into T_DEDUCTION_BILL (ID, DEDUCTION_BILL_NO, SUP_COMPANY_SRM_CODE, IS_ENABLE)"
                + " values (UUID(), 'KK2026110001', ?, 1), (UUID(), 'KK2026110002', ?, 1)", supplier, supplier);

        String first = saveBill(sup);
        // Confirming 560 against a bill total of 565 gives a difference of 560 - 565 = -5, checked
        // next.
        call(sup, "/checkedBill/service/sup/modify", "{\"id\":\"" + first + "\",\"checkedItemList\":[{\"voucherNo\":\"5000000001\","
                + "\"voucherItemNo\":\"0001\",\"confirmIncludingTaxPayment\":560,\"verifyStatus\":0,\"supRemark\":\"5 short\"}]}");
        assertEquals(0, new BigDecimal("-5").compareTo((BigDecimal) bill(first).get("DIFFERENCE_TOTAL")));
        call(sup, "/checkedBill/service/sendCheckedBillForSupCompany", "[{\"id\":\"" + first + "\"}]");
        call(pur, "/checkedBill/service/rejectCheckedBill", "[{\"id\":\"" + first + "\"}]");
        call(sup, "/checkedBill/service/abolishCheckedBill", "[{\"id\":\"" + first + "\"}]");
        assertEquals(3, bill(first).get("CONFIRM_STATUS"));
        assertEquals(0, bill(first).get("IS_ENABLE"));

        String second = saveBill(sup);
        // The second bill is sent through the GET endpoint by id rather than the list post used
        // for the first.
        mvc.perform(get("/checkedBill/service/sendToPurById").session(sup).param("id", second)).andExpect(jsonPath("$.code").value("200"));
        call(pur, "/checkedBill/service/confirmCheckedBill", "[{\"id\":\"" + second + "\"}]");
        assertEquals(1, bill(second).get("CONFIRM_STATUS"));
        // Exactly one item row must belong to the second bill, or queryForObject throws;
        // confirming the bill marks it checked.
        assertEquals(1, jdbcTemplate.queryForObject("select CHECKED_STATUS from T_CHECKED_BILL_ITEM where CHECKED_BILL_ID = ?", Integer.class, second));
        // sent twice and abolished to the purchaser, rejected and confirmed to the supplier, mailed on the pool
        List<String> mails = Collections.emptyList();
        // Mails arrive asynchronously, so this polls up to 100 times at 200 ms, about 20 seconds,
        // until five matching addresses are seen.
        for (int i = 0; i < 100 && mails.size() < 5; i++) {
            Thread.sleep(200);
            // Sorting removes the sending order: purMail sorts first because "-" (0x2D) comes
            // before "@" (0x40), giving three purchaser mails then two supplier mails.
            mails = smtp.mails().stream().filter(m -> m.equals(supMail) || m.equals(purMail)).sorted().collect(Collectors.toList());
        }
        smtp.close();
        assertEquals(List.of(purMail, purMail, purMail, supMail, supMail), mails);

        String printed = call(pur, "/checkedBill/service/print", "[\"" + first + "\",\"" + second + "\"]")
                .andReturn().getResponse().getContentAsString();
        JsonNode data = objectMapper.readTree(printed).get("data");
        // The printed file comes back as a FileData JSON node, turned into a file and opened with
        // jxl; one sheet per bill, named by bill number in the order the ids were posted.
        Workbook workbook = Workbook.getWorkbook(objectMapper.treeToValue(data, FileData.class).toFile());
        assertArrayEquals(new String[] {(String) bill(first).get("CHECKED_BILL_NO"), (String) bill(second).get("CHECKED_BILL_NO")},
                workbook.getSheetNames());
        // jxl cells are (column, row) from zero: column 3, row 2 of the second sheet holds the
        // edited item's voucher number.
        assertEquals("5000000001", workbook.getSheet(1).getCell(3, 2).getContents());
        workbook.close();
    }

    @Test
    void deductionsOfTheSupplierInK3AreDeductedAndStoredWithTheBill() throws Exception {
        // A different supplier account, so the deductions inserted by the other test never apply
        // here.
        MockHttpSession sup = SupplierSessions.supplier(mvc, jdbcTemplate, supplier, "100002");
        String period = "{\"supCompanySapCode\":\"100002\",\"startTime\":\"2026-11-01\",\"endTime\":\"2026-11-30\"}";
        String answer = call(sup, "/checkedBill/service/generateBillInfo", period)
                .andExpect(jsonPath("$.data.deductionTotal").value(300.0))
                .andReturn().getResponse().getContentAsString();
        call(sup, "/checkedBill/service/createCheckedBill", objectMapper.readTree(answer).get("data").toString());
        // This test inserts no deduction rows, so the one row joined to the new bill, carrying
        // this number, must have been written by bill creation; the join fails unless exactly one
        // matches.
        assertEquals("KK2026110003", jdbcTemplate.queryForObject("select d.DEDUCTION_BILL_NO from T_DEDUCTION_BILL d join T_CHECKED_BILL c"
                + " on c.ID = d.CHECKED_BILL_ID where c.SUP_COMPANY_SRM_CODE = ?", String.class, supplier));
    }
}
