/*
 * Seeds one packing scheme with status 1 and a single detail line named carton, then as admin
 * reads it in its current version. Next it tries to delete the scheme while the status is 1, then
 * deletes it again after setting status 4. Both attempts send the same one-element JSON list; the
 * second must succeed and leave neither header nor details.
 */
package com.selbelor.huayang.packScheme.controller;

import static org.hamcrest.Matchers.not;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.huayang.login.controller.LoginSessions;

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

/** A packing scheme read now with its lines; one in approval can't be deleted, an unsent one goes with its lines. */
@SpringBootTest
@AutoConfigureMockMvc
class PackSchemeControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * 'H19P' plus up to seven digits of the nanosecond clock, used as both ID and scheme number of
     * the header and its detail line.
     */
    private final String schemeNo = "H19P" + System.nanoTime() % 10000000;

    @BeforeEach
    void scheme() {
        // BILL_STATUS 1 is the state in which the first delete below must be refused.
        jdbcTemplate.update("insert into T_ADAYO_PACK_SCHEME (ID, SCHEME_NO, BILL_STATUS) values (?, ?, 1)", schemeNo, schemeNo);
        jdbcTemplate.update("insert into T_ADAYO_PACK_SCHEME_DETAILS (ID, SCHEME_NO, NAME) values (?, ?, 'carton')", schemeNo, schemeNo);
    }

    @AfterEach
    void removeRows() {
        // Both deletes run even after the test has removed the rows; in that case they simply
        // affect zero rows.
        jdbcTemplate.update("delete from T_ADAYO_PACK_SCHEME where SCHEME_NO = ?", schemeNo);
        jdbcTemplate.update("delete from T_ADAYO_PACK_SCHEME_DETAILS where SCHEME_NO = ?", schemeNo);
    }

    @Test
    void readNowThenDeletedOnlyOutOfApproval() throws Exception {
        MockHttpSession session = LoginSessions.admin(mvc);
        // Version 'now' asks for the live scheme, and its first detail line must come back named
        // carton.
        mvc.perform(post("/packScheme/getDataByVersionAndNo").session(session).param("schemeNo", schemeNo).param("version", "now"))
                .andExpect(jsonPath("$.data.detailList[0].name").value("carton"));

        String list = "[{\"id\":\"" + schemeNo + "\",\"schemeNo\":\"" + schemeNo + "\"}]";
        // With status 1 the response code must be anything other than 200.
        mvc.perform(post("/packScheme/deleteData").session(session).contentType(MediaType.APPLICATION_JSON).content(list))
                .andExpect(jsonPath("$.code").value(not("200")));
        // The status is changed to 4 straight in the table, the state in which the same request
        // must succeed.
        jdbcTemplate.update("update T_ADAYO_PACK_SCHEME set BILL_STATUS = 4 where ID = ?", schemeNo);
        mvc.perform(post("/packScheme/deleteData").session(session).contentType(MediaType.APPLICATION_JSON).content(list))
                .andExpect(jsonPath("$.code").value("200"));
        // The details are gone along with the header, both counted by scheme number.
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from T_ADAYO_PACK_SCHEME_DETAILS where SCHEME_NO = ?",
                Integer.class, schemeNo));
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from T_ADAYO_PACK_SCHEME where SCHEME_NO = ?",
                Integer.class, schemeNo));
    }
}
