/*
 * Follows one purchase task through its states using the buyer and supplier list endpoints, all
 * under the admin session. `call` posts to /purTask/service/ with CSRF and expects code 200, and
 * `handle` wraps it for state changes. Each state change is checked by filtering both lists on the
 * task's ID. A random reason string is saved on the task, and the cleanup deletes rows by that
 * value. A second test checks that an unknown operation type is refused.
 */
package com.selbelor.huayang.task.web.controller;

import static org.hamcrest.Matchers.startsWith;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import com.selbelor.huayang.login.controller.LoginSessions;

import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/** A task the buyer saves, sends, the supplier answers and the buyer refuses, then confirms. */
@SpringBootTest
@AutoConfigureMockMvc
class PurTaskControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * Stored as the task's reject reason so the cleanup can find the rows. The cleanup matches
     * either REJECT_REASON or LAST_UPDATE_USER.
     */
    private final String reason = "W5 " + UUID.randomUUID();

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_PUR_TASK where REJECT_REASON = ? or LAST_UPDATE_USER = ?", reason, reason);
    }

    /**
     * `params` holds name-value pairs read two at a time, so an odd count ends in an
     * ArrayIndexOutOfBoundsException. Every call must answer with code 200.
     */
    private ResultActions call(MockHttpSession session, String path, String body, String... params) throws Exception {
        var request = post("/purTask/service/" + path).session(session).with(csrf()).contentType(MediaType.APPLICATION_JSON).content(body);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mvc.perform(request).andExpect(jsonPath("$.code").value("200"));
    }

    /**
     * Puts id and type in front of the extra pairs. For example, REFUSE with rejectTimes 1 and
     * rejectReason becomes 8 entries: id, <id>, type, REFUSE, rejectTimes, 1, rejectReason,
     * <reason>.
     */
    private ResultActions handle(MockHttpSession admin, String id, String type, String... params) throws Exception {
        String[] all = new String[params.length + 4];
        all[0] = "id";
        all[1] = id;
        all[2] = "type";
        all[3] = type;
        System.arraycopy(params, 0, all, 4, params.length);
        return call(admin, "handle", "", all);
    }

    @Test
    void saveSendAnswerRefuseAndConfirm() throws Exception {
        MockHttpSession admin = LoginSessions.admin(mvc);
        // Save answers with the new task's ID in data.
        String id = JsonPath.read(call(admin, "save", "{\"supCompanyId\":\"C0001\",\"rejectReason\":\"" + reason + "\"}")
                .andReturn().getResponse().getContentAsString(), "$.data");
        String query = "{\"queryParams\":[{\"property\":\"id\",\"condition\":\"eq\",\"value\":\"" + id + "\"}]}";
        // A newly saved task is in state 1, has a task number starting "RW" and carries the buyer
        // code checked here.
        call(admin, "findByPage", query).andExpect(jsonPath("$.data.queryResult[0].confirmState").value("1"))
                .andExpect(jsonPath("$.data.queryResult[0].taskNo").value(startsWith("RW")))
                .andExpect(jsonPath("$.data.queryResult[0].purCompanySrmCode").value("50000000"));
        // The supplier's list does not show the task until it has been sent.
        call(admin, "findByPageForSup", query).andExpect(jsonPath("$.data.rowCount").value(0));

        handle(admin, id, "SENT");
        // After SENT the supplier sees the task in state 2.
        call(admin, "findByPageForSup", query).andExpect(jsonPath("$.data.queryResult[0].confirmState").value("2"));
        handle(admin, id, "ANSWER");
        // The refusal sends rejectTimes 1, and the task then shows 2 with its state back at 2.
        handle(admin, id, "REFUSE", "rejectTimes", "1", "rejectReason", reason);
        call(admin, "findByPage", query).andExpect(jsonPath("$.data.queryResult[0].confirmState").value("2"))
                .andExpect(jsonPath("$.data.queryResult[0].rejectTimes").value("2"));
        handle(admin, id, "ANSWER");
        handle(admin, id, "CONFIRM");
        // Only after an answer followed by CONFIRM does the state reach 4.
        call(admin, "findByPageForSup", query).andExpect(jsonPath("$.data.queryResult[0].confirmState").value("4"));

        call(admin, "deleteByIds", "[\"" + id + "\"]");
        call(admin, "findByPage", query).andExpect(jsonPath("$.data.rowCount").value(0));
    }

    @Test
    void anUnknownOperationIsRefused() throws Exception {
        MockHttpSession admin = LoginSessions.admin(mvc);
        // Posted directly rather than through `call`, because this reply is not code 200. An
        // unknown type gets a message that lists the accepted operations.
        mvc.perform(post("/purTask/service/handle").session(admin).with(csrf()).param("id", "x").param("type", "DELETE"))
                .andExpect(jsonPath("$.msg").value("参数错误，发送操作:SENT，回复操作:ANSWER，确认操作:CONFIRM，拒绝操作:REFUSE"));
    }
}
