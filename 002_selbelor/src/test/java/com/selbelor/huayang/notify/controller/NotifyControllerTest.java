/*
 * Calls the notice and login-notice endpoints through MockMvc, as the administrator or, in the
 * last test, as a supplier logged in through the default-login endpoint. Notices carry a
 * per-instance title, so searches with a like condition on it see only this instance's rows.
 * Login-notice data reuses one random relation id as the id in every table it touches, so the
 * cleanup deletes by title prefix and by that id.
 */
package com.selbelor.huayang.notify.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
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

/**
 * Notices: kept, paged, shown while their window lasts, deleted; login notices confirmed per SAP relation, and
 * listed to a supplier while one of its SAP relations has not confirmed them.
 */
@SpringBootTest
@AutoConfigureMockMvc
class NotifyControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    private final String title = "W1 notice " + UUID.randomUUID();
    private final String relationId = "W1-" + UUID.randomUUID();

    @AfterEach
    void removeRows() {
        // Runs after every test, including tests that wrote nothing to some of these tables; a
        // delete that matches nothing just affects zero rows.
        jdbcTemplate.update("delete from T_ADAYO_NOTIFY where TITTLE like ?", title + "%");
        jdbcTemplate.update("delete from T_ADAYO_LOGIN_NOTIFY_DETAIL where COMPANY_SAP_RELATION_ID = ?", relationId);
        jdbcTemplate.update("delete from T_COMPANY_SAP_RELATION where ID = ?", relationId);
        jdbcTemplate.update("delete from T_ADAYO_LOGIN_NOTIFY where ID = ?", relationId);
        jdbcTemplate.update("delete from T_COMPANY_USER_REF where ID = ?", relationId);
        jdbcTemplate.update("delete from T_USER where ID = ?", relationId);
        jdbcTemplate.update("delete from T_COMPANY where ID = ?", relationId);
    }

    /**
     * Posts the body as JSON on the given session. The params are read as name/value pairs, so an
     * odd count would throw on the last name.
     */
    private ResultActions call(MockHttpSession session, String path, String body, String... params) throws Exception {
        var request = post(path).session(session).contentType(MediaType.APPLICATION_JSON).content(body);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mvc.perform(request);
    }

    /**
     * Builds a notice whose title is the instance title plus the suffix, with start and end as
     * epoch milliseconds; the keys are spelled as the endpoint takes them.
     */
    private String notice(String suffix, int sendType, long start, long end) {
        return "{\"tittle\":\"" + title + suffix + "\",\"content\":\"c\",\"notifyType\":1,\"sendType\":" + sendType
                + ",\"startDate\":" + start + ",\"endDate\":" + end + "}";
    }

    @Test
    void noticesAreShownInTheirWindow() throws Exception {
        MockHttpSession session = LoginSessions.admin(mvc);
        long now = System.currentTimeMillis();
        // The window runs from a minute ago to a minute ahead, so the notice is shown now.
        call(session, "/adayoNotify/addOrUpdateData", notice(" now", 0, now - 60000, now + 60000))
                .andExpect(jsonPath("$.code").value("200"));
        // The window runs from one to two hours ahead, so the notice is kept but not yet shown.
        call(session, "/adayoNotify/addOrUpdateData", notice(" later", 0, now + 3600000, now + 7200000));
        // A notice with only a title is refused with a code other than 200, and it is not counted
        // in the rows below.
        call(session, "/adayoNotify/addOrUpdateData", "{\"tittle\":\"" + title + "\"}")
                .andExpect(jsonPath("$.code").value(org.hamcrest.Matchers.not("200")));

        // A page size of 1 over two matching notices: the row count still reports both, and the
        // page holds one. The page text is kept so an id can be taken from it.
        String page = call(session, "/adayoNotify/selectByPage",
                "{\"queryParams\":[{\"property\":\"tittle\",\"condition\":\"like\",\"value\":\"" + title + "\"}]}",
                "pageNo", "1", "pageSize", "1")
                .andExpect(jsonPath("$.data.rowCount").value(2))
                .andExpect(jsonPath("$.data.queryResult.length()").value(1))
                .andReturn().getResponse().getContentAsString();
        // Only the notice whose window contains the current time is listed.
        call(session, "/adayoNotify/getNotifyList", "")
                .andExpect(jsonPath("$.data[?(@.tittle == '" + title + " now')]").exists())
                .andExpect(jsonPath("$.data[?(@.tittle == '" + title + " later')]").doesNotExist());

        // Deletes whichever notice came first on the page; only the notice left is counted
        // afterwards.
        String id = JsonPath.read(page, "$.data.queryResult[0].id");
        call(session, "/adayoNotify/deleteData", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.code").value("200"));
        call(session, "/adayoNotify/selectByPage",
                "{\"queryParams\":[{\"property\":\"tittle\",\"condition\":\"like\",\"value\":\"" + title + "\"}]}",
                "pageNo", "1", "pageSize", "10")
                .andExpect(jsonPath("$.data.rowCount").value(1));
    }

    @Test
    void noticeWithABlankIdIsAdded() throws Exception {
        MockHttpSession session = LoginSessions.admin(mvc);
        long now = System.currentTimeMillis();
        // substring(1) drops the notice's opening brace so an empty id can be placed before its
        // fields. The empty id still creates a new notice, counted once.
        call(session, "/adayoNotify/addOrUpdateData", "{\"id\":\"\"," + notice(" blank id", 0, now, now + 60000).substring(1))
                .andExpect(jsonPath("$.code").value("200"));
        call(session, "/adayoNotify/selectByPage",
                "{\"queryParams\":[{\"property\":\"tittle\",\"condition\":\"like\",\"value\":\"" + title + "\"}]}",
                "pageNo", "1", "pageSize", "10")
                .andExpect(jsonPath("$.data.rowCount").value(1));
    }

    @Test
    void companyConfirmMarksEachSapRelation() throws Exception {
        MockHttpSession session = LoginSessions.admin(mvc);
        // A relation of company C0001 with SAP code W1SAP; the notice id, W1N- plus the relation
        // id, has no notice row of its own.
        jdbcTemplate.update("insert into T_COMPANY_SAP_RELATION (ID, COMPANY_ID, COMPANY_CODE, SAP_SUPPLIER_CODE, COMPANY_NAME)"
                + " values (?, 'C0001', '50000000', 'W1SAP', 'W1 supplier')", relationId);
        String noticeId = "W1N-" + relationId;
        String query = "{\"queryParams\":[{\"property\":\"companySapRelationId\",\"condition\":\"eq\",\"value\":\"" + relationId + "\"}]}";
        // Before any confirmation, the relation's detail reads status 0.
        call(session, "/loginNotify/selectDetailByPage", query, "pageNo", "1", "pageSize", "10", "loginNotifyId", noticeId)
                .andExpect(jsonPath("$.data.queryResult[0].status").value(0));

        // Confirmed twice: the second call must neither fail nor add a second detail row, which
        // the count of 1 below checks.
        call(session, "/loginNotify/companyConfirm", "{\"id\":\"" + noticeId + "\"}").andExpect(jsonPath("$.code").value("200"));
        call(session, "/loginNotify/companyConfirm", "{\"id\":\"" + noticeId + "\"}").andExpect(jsonPath("$.code").value("200"));

        call(session, "/loginNotify/selectDetailByPage", query, "pageNo", "1", "pageSize", "10", "loginNotifyId", noticeId)
                .andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].status").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].companySapCode").value("W1SAP"));
    }

    @Test
    void supplierSeesTheLoginNoticesItHasNotConfirmed() throws Exception {
        // H15 plus the first eight characters of the UUID in the relation id, used as both company
        // code and login name.
        String code = "H15" + relationId.substring(3, 11);
        jdbcTemplate.update("insert into T_COMPANY (ID, COMPANY_CODE, COMPANY_NAME, IS_ENABLE) values (?, ?, 'H15 supplier', 1)", relationId, code);
        // its password stored as the administrator's (admin123)
        jdbcTemplate.update("insert into T_USER (ID, LOGIN_NAME, NICK_NAME, PASSWORD, IS_ENABLE) select ?, ?, 'H15', PASSWORD, 1 from T_USER where ID = 'U0001'",
                relationId, code);
        jdbcTemplate.update("insert into T_COMPANY_USER_REF (ID, COMPANY_ID, USER_ID) values (?, ?, ?)", relationId, relationId, relationId);
        jdbcTemplate.update("insert into T_COMPANY_SAP_RELATION (ID, COMPANY_ID, COMPANY_CODE, SAP_SUPPLIER_CODE) values (?, ?, ?, 'H15SAP')",
                relationId, relationId, code);
        // A login notice with IS_SELECT 1 and no detail row for the relation, so the supplier has
        // not confirmed it.
        jdbcTemplate.update("insert into T_ADAYO_LOGIN_NOTIFY (ID, IS_SELECT) values (?, 1)", relationId);
        // Logs in as the supplier and keeps the session the login created, for the next call.
        MockHttpSession supplier = (MockHttpSession) mvc.perform(get("/oauth2/front/defaultLogin").param("userName", code))
                .andExpect(jsonPath("$.code").value("200")).andReturn().getRequest().getSession(false);

        call(supplier, "/loginNotify/getLoginNotifyList", "")
                .andExpect(jsonPath("$.data[?(@.id == '" + relationId + "')]").exists());
    }
}
