/*
 * Drives the special list endpoints as the admin session with JSON bodies built from one fixed
 * name and ID card. The first test seeds a registration and two applications that hold the same
 * person, adds him, and checks what was removed. It then finds the entry by page and deletes it by
 * the id that the page returned. The other tests check the refusal messages for a duplicate and
 * for a malformed ID card. Cleanup deletes by that name or by the W4T prefix, so it also removes
 * rows the controller itself created.
 */
package com.selbelor.huayang.access.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import com.selbelor.huayang.login.controller.LoginSessions;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * The special list screen: adding a person removes his registration and takes him off the
 * applications that are not approved yet; a second entry for the same person is refused.
 */
@SpringBootTest
@AutoConfigureMockMvc
class AccessSpecialListControllerTest {

    private static final String NAME = "W4测试";
    private static final String ID_CARD = "11010519491231002X";

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_ADAYO_ACCESS_SPECIAL_LIST where NAME = ?", NAME);
        jdbcTemplate.update("delete from T_ADAYO_ACCESS_REG where NICK_NAME = ?", NAME);
        jdbcTemplate.update("delete from T_ADAYO_ACCESS_PERSON where NICK_NAME = ?", NAME);
        jdbcTemplate.update("delete from T_ADAYO_ACCESS_APPLICATION where ID like 'W4T%'");
    }

    /**
     * Extra arguments are read as name/value pairs of request parameters, so an odd count would
     * fail on params[i + 1].
     */
    private ResultActions call(String path, String body, String... params) throws Exception {
        var request = post("/accessSpecialList/" + path).session(LoginSessions.admin(mvc))
                .contentType(MediaType.APPLICATION_JSON).content(body);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mvc.perform(request);
    }

    /**
     * The reason is pasted into the JSON unescaped, so callers pass only text without quotes or
     * backslashes.
     */
    private static String entry(String reason) {
        return "{\"name\":\"" + NAME + "\",\"idCard\":\"" + ID_CARD + "\",\"companySrmCode\":\"50000000\",\"type\":1,"
                + "\"reason\":\"" + reason + "\"}";
    }

    /**
     * Creates an application with the given status and one person row under it that carries the
     * shared name and ID card.
     */
    private void person(String personId, String accessId, int status) {
        jdbcTemplate.update("insert into T_ADAYO_ACCESS_APPLICATION (ID, STATUS, COMPANY_CODE) values (?, ?, '50000000')",
                accessId, status);
        jdbcTemplate.update("insert into T_ADAYO_ACCESS_PERSON (ID, ACCESS_ID, COMPANY_CODE, NICK_NAME, ID_CARD) "
                + "values (?, ?, '50000000', ?, ?)", personId, accessId, NAME, ID_CARD);
    }

    @Test
    void addRemovesRegistrationAndOpenApplicationsThenFindAndDelete() throws Exception {
        jdbcTemplate.update("insert into T_ADAYO_ACCESS_REG (ID, COMPANY_CODE, NICK_NAME, ID_CARD) values "
                + "('W4T-REG', '50000000', ?, ?)", NAME, ID_CARD);
        person("W4T-P1", "W4T-OPEN", 6);       // 待示例公司审批: the person is taken off
        person("W4T-P2", "W4T-APPROVED", 7);   // 已审批: the person stays

        call("add", entry("测试")).andExpect(jsonPath("$.code").value("200"));

        // The registration seeded with the same name and ID card must be gone after the add.
        assertThat(jdbcTemplate.queryForObject("select count(*) from T_ADAYO_ACCESS_REG where ID = 'W4T-REG'",
                Integer.class)).isZero();
        assertThat(jdbcTemplate.queryForList("select ID from T_ADAYO_ACCESS_PERSON where NICK_NAME = ?",
                String.class, NAME)).containsExactly("W4T-P2");

        // Filtering by name with eq finds exactly the entry just added, and createLoginName shows
        // it was recorded under the session's login name, admin.
        String page = call("selectByPage",
                "{\"queryParams\":[{\"property\":\"name\",\"condition\":\"eq\",\"value\":\"" + NAME + "\"}]}",
                "pageNo", "1", "pageSize", "10")
                .andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].createLoginName").value("admin"))
                .andReturn().getResponse().getContentAsString();
        // The entry's id is generated by the add, so it is read back from the page to address the
        // delete.
        String id = JsonPath.read(page, "$.data.queryResult[0].id");

        call("delete", "[\"" + id + "\"]").andExpect(jsonPath("$.code").value("200"));
        assertThat(jdbcTemplate.queryForObject("select count(*) from T_ADAYO_ACCESS_SPECIAL_LIST where NAME = ?",
                Integer.class, NAME)).isZero();
    }

    @Test
    void samePersonIsRefusedHoweverManyEntriesHeHas() throws Exception {
        // joinBanList adds entries without this check, so a person can already stand twice
        for (String id : new String[] {"W4T-S1", "W4T-S2"}) {
            // Two entries are inserted directly, so the duplicate check must refuse even when its
            // lookup finds more than one match.
            jdbcTemplate.update("insert into T_ADAYO_ACCESS_SPECIAL_LIST (ID, NAME, ID_CARD, COMPANY_SRM_CODE, TYPE) "
                    + "values (?, ?, ?, '50000000', 1)", id, NAME, ID_CARD);
        }
        call("add", entry("再次")).andExpect(jsonPath("$.msg").value("已存在相同记录"));
    }

    @Test
    void malformedIdCardIsRefused() throws Exception {
        // Only the final letter changes, to lower case, and the add must still be refused with the
        // ID card message, so the check is case-sensitive on that character.
        call("add", entry("测试").replace(ID_CARD, "11010519491231002x"))
                .andExpect(jsonPath("$.msg").value("身份证号不符合规则"));
    }
}
