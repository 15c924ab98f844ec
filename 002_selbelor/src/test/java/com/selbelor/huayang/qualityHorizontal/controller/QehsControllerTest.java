/*
 * Tests the Qehs service through its HTTP endpoints with an admin session. The checks are made
 * through direct SQL. A head created with a random theme receives a server-made bill number
 * starting with QEHS. Supplier lines are then added under that bill number. Committing a line with
 * state 2 must raise the head to state 2 and write add and send entries to its operation log.
 * Closing the only open line must close the head and log an automatic close. Cleanup finds
 * everything through the theme.
 */
package com.selbelor.huayang.qualityHorizontal.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.huayang.login.controller.LoginSessions;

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

/** Quality experience roll-out: a head gets a bill number, its supplier lines are logged on it and decide its state. */
@SpringBootTest
@AutoConfigureMockMvc
class QehsControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * The theme is the only key the test controls; the bill number is generated, so every lookup
     * and delete starts from the theme.
     */
    private final String theme = "X3-" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeRows() {
        // Body rows are found through their head's bill number, so they have to be deleted while
        // the head row still exists.
        jdbcTemplate.update("delete from T_QEHS_BODY where BILL_NO in (select BILL_NO from T_QEHS_HEAD where THEME = ?)", theme);
        jdbcTemplate.update("delete from T_QEHS_HEAD where THEME = ?", theme);
    }

    /**
     * Every call in this class must answer code 200, so a refused step fails at the call itself.
     */
    private ResultActions call(MockHttpSession session, String path, String body) throws Exception {
        return mvc.perform(post(path).session(session).contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(jsonPath("$.code").value("200"));
    }

    @Test
    void sentSupplierLineMovesHeadToSupplierConfirmAndShowsHeadFields() throws Exception {
        MockHttpSession session = LoginSessions.admin(mvc);
        // A head in state 0 with an empty operation log. reqTime is given in epoch milliseconds.
        call(session, "/Qehs/service/create",
                "{\"theme\":\"" + theme + "\",\"state\":0,\"hasEnable\":1,\"optLog\":[],\"reqTime\":1768046400000}");
        String billNo = jdbcTemplate.queryForObject("select BILL_NO from T_QEHS_HEAD where THEME = ?", String.class, theme);
        Assertions.assertTrue(billNo.startsWith("QEHS"));

        // One line for company S1, still in state 0. The line's id is then read back through the
        // bill number, since the response is not parsed.
        call(session, "/Qehs/service/createItem",
                "[{\"billNo\":\"" + billNo + "\",\"companyId\":\"C-X3\",\"companyName\":\"S1\",\"state\":0,\"hasEnable\":1}]");
        String id = jdbcTemplate.queryForObject("select ID from T_QEHS_BODY where BILL_NO = ?", String.class, billNo);
        // Committing the line with state 2 is expected to move the head from 0 to 2.
        call(session, "/Qehs/service/commitItem",
                "[{\"id\":\"" + id + "\",\"billNo\":\"" + billNo + "\",\"companyName\":\"S1\",\"state\":2}]");

        Assertions.assertEquals(2, jdbcTemplate.queryForObject("select STATE from T_QEHS_HEAD where BILL_NO = ?", Integer.class, billNo));
        String log = jdbcTemplate.queryForObject("select OPT_LOG from T_QEHS_HEAD where BILL_NO = ?", String.class, billNo);
        // The log must hold both the adding and the sending of supplier S1, each written with its
        // company name. The log text is passed along so a failure shows it.
        Assertions.assertTrue(log.contains("添加供应商:S1") && log.contains("发送供应商:S1"), log);

        // The body query is expected to return head fields such as theme alongside the line's own
        // state.
        call(session, "/Qehs/service/findQehsBody",
                "{\"queryParams\":[{\"property\":\"billNo\",\"condition\":\"eq\",\"value\":\"" + billNo + "\"}]}")
                .andExpect(jsonPath("$.data.queryResult[0].theme").value(theme))
                .andExpect(jsonPath("$.data.queryResult[0].state").value(2));
    }

    @Test
    void headClosesItselfWhenItsLastOpenLineIsClosed() throws Exception {
        MockHttpSession session = LoginSessions.admin(mvc);
        // This time head and line both start in state 2, so the only open line is the one closed
        // below.
        call(session, "/Qehs/service/create", "{\"theme\":\"" + theme + "\",\"state\":2,\"hasEnable\":1,\"optLog\":[]}");
        String billNo = jdbcTemplate.queryForObject("select BILL_NO from T_QEHS_HEAD where THEME = ?", String.class, theme);
        call(session, "/Qehs/service/createItem", "[{\"billNo\":\"" + billNo + "\",\"companyName\":\"S1\",\"state\":2,\"hasEnable\":1}]");
        String id = jdbcTemplate.queryForObject("select ID from T_QEHS_BODY where BILL_NO = ?", String.class, billNo);

        // Setting the line's state to 1 leaves the head with no open line. The head must then take
        // state 1 itself and log an automatic close.
        call(session, "/Qehs/service/updateItems", "[{\"id\":\"" + id + "\",\"billNo\":\"" + billNo + "\",\"state\":1}]");
        Assertions.assertEquals(1, jdbcTemplate.queryForObject("select STATE from T_QEHS_HEAD where BILL_NO = ?", Integer.class, billNo));
        Assertions.assertTrue(jdbcTemplate.queryForObject("select OPT_LOG from T_QEHS_HEAD where BILL_NO = ?", String.class, billNo).contains("自动关闭"));
    }
}
