package com.selbelor.huayang.apqp.controller;

import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.huayang.apqp.pojo.DO.APQPHeadDO;
import com.selbelor.huayang.apqp.service.APQPHeadService;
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

/** APQP: a version's processes and files are configured, a project gets the files of its version, its page shows the stage tags and dynamic fields. */
@SpringBootTest
@AutoConfigureMockMvc
class APQPControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private APQPHeadService apqpHeadService;

    private final String version = "W10-" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_ADAYO_APQP_FIELD where HEAD_ID in (select ID from T_APQP_HEAD_DO where VERSION = ?)", version);
        jdbcTemplate.update("delete from T_APQP_BODY_DO where HEAD_ID in (select ID from T_APQP_HEAD_DO where VERSION = ?)", version);
        jdbcTemplate.update("delete from T_APQP_HEAD_DO where VERSION = ?", version);
        jdbcTemplate.update("delete from T_APQP_CONF_DO where PROCESS_VERSION = ?", version);
        jdbcTemplate.update("delete from T_APQP_PROCESS_CONF_DO where PROCESS_VERSION = ?", version);
        jdbcTemplate.update("delete from T_ADAYO_FIELD_CONF where FIELD_KEY = 'w10note'");
    }

    private ResultActions call(MockHttpSession session, String path, String body, String... params) throws Exception {
        var request = post(path).session(session).contentType(MediaType.APPLICATION_JSON).content(body);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mvc.perform(request);
    }

    @Test
    void projectGetsTheFilesOfItsVersionAndItsStageTags() throws Exception {
        MockHttpSession session = LoginSessions.admin(mvc);
        call(session, "/APQP/service/addProcess", "{\"processVersion\":\"" + version + "\",\"processName\":\"P1\",\"processIndex\":1}")
                .andExpect(jsonPath("$.code").value("200"));
        String processId = jdbcTemplate.queryForObject(
                "select ID from T_APQP_PROCESS_CONF_DO where PROCESS_VERSION = ?", String.class, version);
        call(session, "/APQP/service/addFileConfig", "{\"processVersion\":\"" + version + "\",\"processId\":\"" + processId
                + "\",\"processName\":\"P1\",\"outName\":\"DFMEA\",\"outIndex\":1,\"operatorable\":0}")
                .andExpect(jsonPath("$.code").value("200"));
        call(session, "/APQP/service/findVersionConfig", "")
                .andExpect(jsonPath("$.data[*].processVersion", hasItem(version)));
        call(session, "/APQP/service/findFileConfig", "{\"id\":\"" + processId + "\"}")
                .andExpect(jsonPath("$.data[0].outName").value("DFMEA"));

        jdbcTemplate.update("insert into T_ADAYO_FIELD_CONF (ID, DATA_TYPE, FIELD_KEY, FIELD_NAME, FIELD_TYPE) values (?, 'APQP_HEAD', 'w10note', 'note', 'TEXT')",
                "W10-" + version);
        APQPHeadDO head = new APQPHeadDO();
        head.setVersion(version);
        head.setProjectName("W10 project");
        head.setProcessDate("P1=2000-01-01");
        apqpHeadService.addObj(head);
        jdbcTemplate.update("insert into T_ADAYO_APQP_FIELD (ID, HEAD_ID, FIELD_KEY, FIELD_VALUE) values (?, ?, 'w10note', 'hello')",
                "W10-" + version, head.getId());

        // the single file was never sent: the overdue stage is red (0)
        call(session, "/APQP/service/findAPQPHead", "", "version", version)
                .andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].processDateStatus").value("P1=0"))
                .andExpect(jsonPath("$.data.queryResult[0].dynamicFields.w10note").value("hello"));
        call(session, "/APQP/service/findFile", "{\"id\":\"" + processId + "\",\"headId\":\"" + head.getId() + "\"}")
                .andExpect(jsonPath("$.data[0].outName").value("DFMEA"))
                .andExpect(jsonPath("$.data[0].finishPlanDate").exists());
    }
}
