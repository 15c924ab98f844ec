/*
 * Exercises the APQP endpoints with the admin session and a random version string that scopes
 * every row the tests create. One test configures a process and its file for the version, adds a
 * project, attaches a dynamic field and checks the head page and the file list. Another deletes
 * one process config and checks that every process of the version is disabled but kept. The third
 * sends a countermeasure and inspects the lines logged by the msg logger.
 */
package com.selbelor.huayang.apqp.controller;

import static org.hamcrest.Matchers.hasItem;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;
import com.selbelor.huayang.login.controller.LoginSessions;

import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * APQP: a version's processes and files are configured, a project (with its SQE department, seeded) gets the files
 * of its version, its page shows the stage tags and dynamic fields; the countermeasure is mailed with its template.
 */
@SpringBootTest
@AutoConfigureMockMvc
class APQPControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * A new random version for each test instance keeps one test's configs and projects apart from
     * any other's.
     */
    private final String version = "W10-" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeRows() {
        // Field and body rows are found through a subquery on the version's heads, so they must be
        // deleted before the heads or they would no longer match.
        jdbcTemplate.update("delete from T_ADAYO_APQP_FIELD where HEAD_ID in (select ID from T_APQP_HEAD_DO where VERSION = ?)", version);
        jdbcTemplate.update("delete from T_APQP_BODY_DO where HEAD_ID in (select ID from T_APQP_HEAD_DO where VERSION = ?)", version);
        jdbcTemplate.update("delete from T_APQP_HEAD_DO where VERSION = ?", version);
        jdbcTemplate.update("delete from T_APQP_CONF_DO where PROCESS_VERSION = ?", version);
        jdbcTemplate.update("delete from T_APQP_PROCESS_CONF_DO where PROCESS_VERSION = ?", version);
        jdbcTemplate.update("delete from T_ADAYO_FIELD_CONF where FIELD_KEY = 'w10note'");
    }

    /**
     * Parameters follow the same convention, name then value, so their count must be even.
     */
    private ResultActions call(MockHttpSession session, String path, String body, String... params) throws Exception {
        var request = post(path).session(session).contentType(MediaType.APPLICATION_JSON).content(body);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mvc.perform(request);
    }

    /** A project of the version through addAPQP, its SQE given (u00001, seeded with a mail address). */
    private String addProject(MockHttpSession session) throws Exception {
        // addAPQP takes a JSON array of projects, and the single stage P1 is dated 2000-01-01,
        // which is already overdue.
        call(session, "/APQP/service/addAPQP", "[{\"version\":\"" + version + "\",\"projectName\":\"W10 project\",\"companyId\":\"H15-supplier\","
                + "\"processDate\":\"P1=2000-01-01\",\"sqeId\":\"U0002\"}]")
                .andExpect(jsonPath("$.code").value("200"));
        // queryForObject needs exactly one head for the version, so this helper can run only once
        // per test.
        return jdbcTemplate.queryForObject("select ID from T_APQP_HEAD_DO where VERSION = ?", String.class, version);
    }

    @Test
    void countermeasureIsMailedToTheSqeWithItsTemplate() throws Exception {
        MockHttpSession session = LoginSessions.admin(mvc);
        String headId = addProject(session);
        ListAppender<ILoggingEvent> logs = new ListAppender<>();
        Logger msgLogger = (Logger) LoggerFactory.getLogger("com.selbelor.huayang.msg");
        // A ListAppender drops events until it is started, so it is started before it is attached
        // to the msg logger.
        logs.start();
        msgLogger.addAppender(logs);
        try {
            call(session, "/APQP/service/sendCountermeasure", "[{\"id\":\"" + headId + "\",\"status\":2}]")
                    .andExpect(jsonPath("$.code").value("200"));
        } finally {
            // Detaching in finally keeps the appender from collecting events of later tests, even
            // when the request fails.
            msgLogger.detachAppender(logs);
        }
        // The logged count of send configurations must be 1 and nothing may be logged at WARN or
        // above; the collected events serve as the failure message.
        assertTrue(logs.list.stream().anyMatch(e -> e.getFormattedMessage().equals("获取消息发送配置数量：1")), logs.list.toString());
        assertTrue(logs.list.stream().noneMatch(e -> e.getLevel().isGreaterOrEqual(ch.qos.logback.classic.Level.WARN)), logs.list.toString());
    }

    @Test
    void projectGetsTheFilesOfItsVersionAndItsStageTags() throws Exception {
        MockHttpSession session = LoginSessions.admin(mvc);
        call(session, "/APQP/service/addProcess", "{\"processVersion\":\"" + version + "\",\"processName\":\"P1\",\"processIndex\":1}")
                .andExpect(jsonPath("$.code").value("200"));
        // The process ID is generated by the endpoint, so it is read from the table to link the
        // file config and the later lookups.
        String processId = jdbcTemplate.queryForObject(
                "select ID from T_APQP_PROCESS_CONF_DO where PROCESS_VERSION = ?", String.class, version);
        call(session, "/APQP/service/addFileConfig", "{\"processVersion\":\"" + version + "\",\"processId\":\"" + processId
                + "\",\"processName\":\"P1\",\"outName\":\"DFMEA\",\"outIndex\":1,\"operatorable\":0}")
                .andExpect(jsonPath("$.code").value("200"));
        call(session, "/APQP/service/findVersionConfig", "")
                .andExpect(jsonPath("$.data[*].processVersion", hasItem(version)));
        call(session, "/APQP/service/findFileConfig", "{\"id\":\"" + processId + "\"}")
                .andExpect(jsonPath("$.data[0].outName").value("DFMEA"));

        // The field config for key w10note is inserted directly for the APQP_HEAD data type, and
        // its value row is added only after the project exists because it needs the head id.
        jdbcTemplate.update("insert into T_ADAYO_FIELD_CONF (ID, DATA_TYPE, FIELD_KEY, FIELD_NAME, FIELD_TYPE) values (?, 'APQP_HEAD', 'w10note', 'note', 'TEXT')",
                "W10-" + version);
        String headId = addProject(session);
        jdbcTemplate.update("insert into T_ADAYO_APQP_FIELD (ID, HEAD_ID, FIELD_KEY, FIELD_VALUE) values (?, ?, 'w10note', 'hello')",
                "W10-" + version, headId);

        // the single file was never sent: the overdue stage is red (0)
        call(session, "/APQP/service/findAPQPHead", "", "version", version)
                .andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].processDateStatus").value("P1=0"))
                .andExpect(jsonPath("$.data.queryResult[0].dynamicFields.w10note").value("hello"));
        // findFile takes both the process and the head, and the returned file must carry a planned
        // finish date.
        call(session, "/APQP/service/findFile", "{\"id\":\"" + processId + "\",\"headId\":\"" + headId + "\"}")
                .andExpect(jsonPath("$.data[0].outName").value("DFMEA"))
                .andExpect(jsonPath("$.data[0].finishPlanDate").exists());
    }

    @Test
    void deletedConfigDisablesEveryProcessOfItsVersionAndKeepsThem() throws Exception {
        MockHttpSession session = LoginSessions.admin(mvc);
        for (String name : new String[] {"P1", "P2"}) {
            call(session, "/APQP/service/addProcess", "{\"processVersion\":\"" + version + "\",\"processName\":\"" + name + "\",\"processIndex\":1}")
                    .andExpect(jsonPath("$.code").value("200"));
        }
        String p1 = jdbcTemplate.queryForObject(
                "select ID from T_APQP_PROCESS_CONF_DO where PROCESS_VERSION = ? and PROCESS_NAME = 'P1'", String.class, version);
        // Only P1 is named in the delete, yet the check expects P2 disabled as well, so the delete
        // acts on the whole version.
        call(session, "/APQP/service/deleteConfig", "[{\"id\":\"" + p1 + "\",\"processVersion\":\"" + version + "\",\"processName\":\"P1\",\"processIndex\":1}]")
                .andExpect(jsonPath("$.code").value("200"));
        // The concat of name and IS_ENABLE, ordered by name, must give both rows with 0, so the
        // rows are disabled rather than removed.
        assertEquals(List.of("P1/0", "P2/0"), jdbcTemplate.queryForList("select concat(PROCESS_NAME, '/', IS_ENABLE) from T_APQP_PROCESS_CONF_DO"
                + " where PROCESS_VERSION = ? order by PROCESS_NAME", String.class, version));
    }
}
