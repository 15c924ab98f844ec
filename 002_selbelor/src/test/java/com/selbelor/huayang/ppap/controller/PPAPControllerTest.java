/*
 * Walks one PPAP file through the controller as admin. It creates a file config under a random
 * name and finds it, then adds a project of that name, which creates its body rows. It uploads a
 * file reference to the body row carrying the config's name, reads the reference back, exports the
 * project list and deletes the body row. The shared name links the config, head and body rows, and
 * cleanup deletes all three tables by it.
 */
package com.selbelor.huayang.ppap.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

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
 * PPAP: a file config becomes a file of every new project (with its SQE department, seeded); the supplier's
 * upload is saved on it; the list exports with the submission level (PPAPLevel) and the signed sample flag.
 */
@SpringBootTest
@AutoConfigureMockMvc
class PPAPControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * The random UUID makes the name unique, so every query by name below matches only this test's
     * rows.
     */
    private final String name = "W10 PSW " + UUID.randomUUID();

    @AfterEach
    void removeRows() {
        // Body rows are deleted before the head and config rows they belong to.
        jdbcTemplate.update("delete from T_PPAP_BODY_DO where OUT_NAME = ?", name);
        jdbcTemplate.update("delete from T_PPAP_HEAD_DO where PROJECT_NAME = ?", name);
        jdbcTemplate.update("delete from T_PPAP_CONF_DO where OUT_NAME = ?", name);
    }

    /**
     * Every call posts a JSON body with the admin session, and callers add their own expectations
     * on the result.
     */
    private ResultActions call(MockHttpSession session, String path, String body) throws Exception {
        return mvc.perform(post(path).session(session).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    @Test
    void configuredFileIsCopiedToANewProjectAndTakesTheUpload() throws Exception {
        MockHttpSession session = LoginSessions.admin(mvc);
        // The config sets its level3 flag to 1, and the project added below asks for submission
        // level level3.
        call(session, "/PPAP/service/newConfig", "{\"outName\":\"" + name + "\",\"outIndex\":1,\"operatorable\":0,\"level3\":1}")
                .andExpect(jsonPath("$.code").value("200"));
        // Exactly one config exists under the unique name.
        call(session, "/PPAP/service/findConfig",
                "{\"queryParams\":[{\"property\":\"outName\",\"condition\":\"eq\",\"value\":\"" + name + "\"}]}")
                .andExpect(jsonPath("$.data.rowCount").value(1));

        // One project with level3 and signed sample flag 1. Both values are what the export is
        // meant to carry.
        call(session, "/PPAP/service/addPPAP", "[{\"projectName\":\"" + name + "\",\"companyId\":\"H15-supplier\",\"ppapSubLevel\":\"level3\",\"haveSign\":1,\"status\":2}]")
                .andExpect(jsonPath("$.code").value("200"));
        // queryForObject requires exactly one head row for the name, so a second project of the
        // same name would fail here.
        String headId = jdbcTemplate.queryForObject("select ID from T_PPAP_HEAD_DO where PROJECT_NAME = ?", String.class, name);

        // The new project's body row that carries the config's name shows that the config became a
        // file of the project.
        String bodyId = jdbcTemplate.queryForObject("select ID from T_PPAP_BODY_DO where HEAD_ID = ? and OUT_NAME = ?",
                String.class, headId, name);
        // uploadFile is a list of file references by ID, and reference f1 must come back from
        // findPPAPBody below.
        call(session, "/PPAP/service/updatePPAPBody", "[{\"id\":\"" + bodyId + "\",\"uploadFile\":[{\"id\":\"f1\"}]}]")
                .andExpect(jsonPath("$.code").value("200"));
        call(session, "/PPAP/service/findPPAPBody", "{\"id\":\"" + headId + "\"}")
                .andExpect(jsonPath("$.data.queryResult[?(@.outName == '" + name + "')].uploadFile[0].id").value("f1"));

        // The export is checked only for code 200 and an xlsx suffix; the file contents are not
        // read.
        call(session, "/PPAP/service/exportExcel",
                "{\"queryParams\":[{\"property\":\"projectName\",\"condition\":\"eq\",\"value\":\"" + name + "\"}]}")
                .andExpect(jsonPath("$.code").value("200"))
                .andExpect(jsonPath("$.data.fileSuffix").value("xlsx"));

        // The delete's response is not checked; the row count that follows shows the removal.
        call(session, "/PPAP/service/deletePPAPBody", "[{\"id\":\"" + bodyId + "\"}]");
        Integer left = jdbcTemplate.queryForObject("select count(*) from T_PPAP_BODY_DO where ID = ?", Integer.class, bodyId);
        org.junit.jupiter.api.Assertions.assertEquals(0, left);
    }
}
