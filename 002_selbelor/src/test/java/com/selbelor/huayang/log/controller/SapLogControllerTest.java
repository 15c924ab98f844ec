/*
 * Runs the SAP log endpoints create, findByPage, edit and deleteById against an interface name
 * unique to each test instance. It authenticates with Spring Security's test user and a CSRF token
 * instead of a login session. Three matching rows and one with a longer name are created; the test
 * then checks paging, descending sort on requestData, an extra equality filter after an edit, and
 * the row count after a delete. The afterEach removes every row whose interface name starts with
 * the unique name, which includes the longer one.
 */
package com.selbelor.huayang.log.controller;

import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.user;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;

import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/** The SAP log screen: create, edit, a filtered and sorted page of the log, delete. */
@SpringBootTest
@AutoConfigureMockMvc
class SapLogControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * The random UUID makes the name unique, so eq filters and the cleanup see only this test's
     * rows.
     */
    private final String name = "H2 test " + UUID.randomUUID();

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_BASE_SAP_LOG where INTERFACE_NAME like ?", name + "%");
    }

    /**
     * params are name-value pairs in order, so an odd count would index past the end; every call
     * must answer code 200.
     */
    private ResultActions call(String path, String body, String... params) throws Exception {
        var request = post("/sapLog/service/" + path).with(user("admin")).with(csrf())
                .contentType(MediaType.APPLICATION_JSON).content(body);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mvc.perform(request).andExpect(jsonPath("$.code").value("200"));
    }

    /**
     * extraParam is spliced into the queryParams array, so it must start with a comma; results are
     * always sorted by requestData in descending order.
     */
    private String query(String extraParam) {
        return "{\"queryParams\":[{\"property\":\"interfaceName\",\"condition\":\"eq\",\"value\":\"" + name + "\"}"
                + extraParam + "],\"orderBy\":\"requestData\",\"orderType\":\"desc\"}";
    }

    @Test
    void createEditFindByPageAndDelete() throws Exception {
        for (int i = 1; i <= 3; i++) {
            call("create", "{\"interfaceName\":\"" + name + "\",\"requestData\":\"" + i
                    + "\",\"requestTime\":1704103200000,\"responseStatus\":\"200\"}");
        }
        // The name plus ' other' fails the eq filter, so rowCount stays 3, while the like cleanup
        // still removes this row.
        call("create", "{\"interfaceName\":\"" + name + " other\",\"requestData\":\"9\"}");

        // Page 1 of size 2 gives requestData 3 then 2, and page 2 gives the remaining 1; rowCount
        // is the full total of 3 on each page.
        String first = call("findByPage", query(""), "pageNo", "1", "pageSize", "2")
                .andExpect(jsonPath("$.data.rowCount").value(3))
                .andExpect(jsonPath("$.data.queryResult.length()").value(2))
                .andExpect(jsonPath("$.data.queryResult[0].requestData").value("3"))
                .andExpect(jsonPath("$.data.queryResult[1].requestData").value("2"))
                .andReturn().getResponse().getContentAsString();
        call("findByPage", query(""), "pageNo", "2", "pageSize", "2")
                .andExpect(jsonPath("$.data.queryResult.length()").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].requestData").value("1"));

        // This is the id of requestData 3, the first row of the descending first page.
        String id = JsonPath.read(first, "$.data.queryResult[0].id");
        // Edit sends only id and responseStatus; the filtered query then finds that row with
        // requestData still 3, so fields left out of the request keep their values.
        call("edit", "{\"id\":\"" + id + "\",\"responseStatus\":\"500\"}");
        call("findByPage", query(",{\"property\":\"responseStatus\",\"condition\":\"eq\",\"value\":\"500\"}"))
                .andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].id").value(id))
                .andExpect(jsonPath("$.data.queryResult[0].requestData").value("3"));

        // deleteById takes the id as a request parameter with an empty body, leaving two matching
        // rows.
        call("deleteById", "", "id", id);
        call("findByPage", query(""))
                .andExpect(jsonPath("$.data.rowCount").value(2));
    }
}
