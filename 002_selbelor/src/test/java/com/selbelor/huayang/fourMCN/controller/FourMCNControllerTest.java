/*
 * Drives the 4M change notice endpoints with two sessions: the administrator as purchaser, and a
 * supplier session that SupplierSessions builds for the random name. Before each test it seeds an
 * SQE user in department D1004, linked to supplier company "C-" + name, plus a leader role granted
 * to U0001. The first test follows one notice through creation, listing, approval, OA start and
 * closing with a captured mail. The second shows a countermeasure being refused. Cleanup deletes
 * bodies before heads, then the seeded rows, then the supplier via SupplierSessions.remove.
 */
package com.selbelor.huayang.fourMCN.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selbelor.huayang.checked.controller.SupplierSessions;
import com.selbelor.huayang.login.controller.LoginSessions;
import com.selbelor.huayang.msg.SmtpDeliveries;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Resource;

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
 * A 4M change notice: the supplier creates it (it gets the supplier's SQE and an item per
 * configured file), the purchaser lists it, the department leader approves it, it is started in OA
 * (the stand-in) and closed, which mails the supplier.
 */
@SpringBootTest
@AutoConfigureMockMvc
class FourMCNControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private ObjectMapper objectMapper;

    /**
     * A random suffix lets this one value serve as component number, configuration name and row
     * ids without clashing with other runs.
     */
    private final String name = "W11F" + UUID.randomUUID().toString().substring(0, 8);

    /** An SQE of the seeded SQE department (1004 under 1000) who looks after the supplier; the administrator is a leader. */
    @BeforeEach
    void sqeAndLeader() {
        // The SQE user's nick name is what the purchaser's listing must report as sqe; the user's
        // id and login name differ only by the dash.
        jdbcTemplate.update("insert into T_USER (ID, LOGIN_NAME, NICK_NAME, IS_ENABLE) values (?, ?, 'SQE W11', 1)", name + "-sqe", name + "sqe");
        jdbcTemplate.update("insert into T_COMPANY_USER_REF (ID, COMPANY_ID, USER_ID, DEPARTMENT_ID) values (?, 'C0001', ?, ?)",
                name + "-sqe", name + "-sqe", "D1004");
        // Makes the SQE user the contact of supplier company "C-" + name in project 6.
        jdbcTemplate.update("insert into T_COMPANY_PUR_REF (ID, PROJECT_ID, PUR_COMPANY_ID, SUP_COMPANY_ID, USER_ID) values (?, '6', 'C0001', ?, ?)",
                name, "C-" + name, name + "-sqe");
        jdbcTemplate.update("insert into T_ROLE (ID, ROLE_NAME, ROLE_CODE) values (?, 'leader', 'leader')", name);
        jdbcTemplate.update("insert into T_USER_ROLE (ID, USER_ID, ROLE_ID) values (?, 'U0001', ?)", name, name);
    }

    @AfterEach
    void removeRows() {
        // Bodies are deleted first, through a subquery on their heads, while the heads still
        // exist.
        jdbcTemplate.update("delete from T_FOUR_MCN_BODY where HEAD_ID in (select ID from T_FOUR_MCN_HEAD where COMPONENT_NO = ?)", name);
        jdbcTemplate.update("delete from T_FOUR_MCN_HEAD where COMPONENT_NO = ?", name);
        jdbcTemplate.update("delete from T_FOUR_MCN_CONF where OUT_NAME = ?", name);
        jdbcTemplate.update("delete from T_USER_ROLE where ID = ?", name);
        jdbcTemplate.update("delete from T_ROLE where ID = ?", name);
        jdbcTemplate.update("delete from T_COMPANY_PUR_REF where ID = ?", name);
        jdbcTemplate.update("delete from T_COMPANY_USER_REF where ID = ?", name + "-sqe");
        jdbcTemplate.update("delete from T_USER where ID = ?", name + "-sqe");
        SupplierSessions.remove(jdbcTemplate, name);
    }

    /**
     * Posts the JSON body in the given session and fails unless the response code is "200";
     * callers add further expectations on the returned actions.
     */
    private ResultActions call(MockHttpSession session, String path, String body) throws Exception {
        return mvc.perform(post(path).session(session).contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(jsonPath("$.code").value("200"));
    }

    @Test
    void noticeIsCreatedListedApprovedAndStartedInOa() throws Exception {
        MockHttpSession pur = LoginSessions.admin(mvc);
        // Creates a configuration named by name with operatorable 1; the refusal test creates it
        // with 0 instead.
        call(pur, "/FourMCN/service/newConfig", "{\"outName\":\"" + name + "\",\"outIndex\":1,\"operatorable\":1,\"isDelable\":0}");
        MockHttpSession sup = SupplierSessions.supplier(mvc, jdbcTemplate, name, "100009");
        // The head is sent with status 5, and the body row created for the configured name is
        // expected to carry the same status.
        call(sup, "/FourMCN/service/add4MCNHead", "{\"componentNo\":\"" + name + "\",\"componentName\":\"Housing\",\"cnContent\":\"new mould\",\"status\":5}");

        String page = call(pur, "/FourMCN/service/find4MCNHead",
                "{\"queryParams\":[{\"property\":\"componentNo\",\"condition\":\"eq\",\"value\":\"" + name + "\"}]}")
                .andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].sqe").value("SQE W11"))
                .andExpect(jsonPath("$.data.queryResult[0].companyCode").value(name))
                .andReturn().getResponse().getContentAsString();
        // The notice id is read from the listing's first row and used to address the approval, OA
        // start and update calls.
        String id = objectMapper.readTree(page).at("/data/queryResult/0/id").asText();
        assertEquals(5, jdbcTemplate.queryForObject("select STATUS from T_FOUR_MCN_BODY where HEAD_ID = ? and OUT_NAME = ?", Integer.class, id, name));

        call(pur, "/FourMCN/service/approval", "[{\"id\":\"" + id + "\",\"status\":5}]").andExpect(jsonPath("$.data").value("操作成功"));
        call(pur, "/FourMCN/service/startOA", "[{\"id\":\"" + id + "\"}]");
        Map<String, Object> head = jdbcTemplate.queryForMap("select LEADER_NAME, START_OA from T_FOUR_MCN_HEAD where ID = ?", id);
        assertEquals("系统管理员", head.get("LEADER_NAME"));
        // START_OA comes back as a string and must parse to a positive integer, so a zero value
        // fails and a null fails with NumberFormatException.
        assertTrue(Integer.parseInt((String) head.get("START_OA")) > 0, String.valueOf(head.get("START_OA")));

        // the mail names the supplier company: it goes to its users
        jdbcTemplate.update("update T_USER set EMAIL = ? where ID = ?", name.toLowerCase() + "@localhost", "U-" + name);
        try (SmtpDeliveries smtp = new SmtpDeliveries()) {
            // Updating the head to status 1 is the step that sends the mail.
            call(pur, "/FourMCN/service/update4MCNHead", "[{\"id\":\"" + id + "\",\"status\":1}]");
            // The recipient list must equal exactly this one address, so any extra recipient also
            // fails the test.
            assertEquals(List.of(name.toLowerCase() + "@localhost"), smtp.mails());
        }
    }

    @Test
    void countermeasureWithoutTheRequiredDocumentIsRefused() throws Exception {
        call(LoginSessions.admin(mvc), "/FourMCN/service/newConfig", "{\"outName\":\"" + name + "\",\"outIndex\":1,\"operatorable\":0,\"isDelable\":0}");
        MockHttpSession sup = SupplierSessions.supplier(mvc, jdbcTemplate, name, "100009");
        call(sup, "/FourMCN/service/add4MCNHead", "{\"componentNo\":\"" + name + "\",\"componentName\":\"Housing\",\"cnContent\":\"new mould\"}");
        String id = jdbcTemplate.queryForObject("select ID from T_FOUR_MCN_HEAD where COMPONENT_NO = ?", String.class, name);
        // No "200" check here; the refusal is read from msg, which is the configured name followed
        // by the not-submitted text.
        mvc.perform(post("/FourMCN/service/sendCountermeasure").session(sup).contentType(MediaType.APPLICATION_JSON)
                .content("[{\"id\":\"" + id + "\"}]")).andExpect(jsonPath("$.msg").value(name + "未提交资料"));
        // The body stays at status 0 because the countermeasure was refused; this head was added
        // without a status.
        assertEquals(0, jdbcTemplate.queryForObject("select STATUS from T_FOUR_MCN_BODY where HEAD_ID = ?", Integer.class, id));
    }
}
