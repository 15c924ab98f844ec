/*
 * Builds a four-node address tree through addConfig, reads it back from queryTree and deletes one
 * branch through deleteConfig, all as user admin with a CSRF token. Each node's label starts with
 * a random prefix for the instance, and the tree assertions, the count check and the cleanup all
 * match on it.
 */
package com.selbelor.huayang.address.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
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

/** The address tree: nodes added under each other come back as one tree and go away together. */
@SpringBootTest
@AutoConfigureMockMvc
class AddressControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * JUnit makes a new instance for each test method, so every test gets its own UUID and cannot
     * see the nodes of another run.
     */
    private final String label = "W11 test " + UUID.randomUUID();

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_ADDRESS_CONFIG where LABEL like ?", label + "%");
    }

    private ResultActions call(String path, String body) throws Exception {
        // Each call also asserts code 200, so a failed step stops the test at that call.
        return mvc.perform(post("/address/service/" + path).with(user("admin")).with(csrf())
                .contentType(MediaType.APPLICATION_JSON).content(body)).andExpect(jsonPath("$.code").value("200"));
    }

    private String add(String pid, String suffix) throws Exception {
        // namePinyin gets the bare suffix, and the new node's id is read from the response so it
        // can serve as the pid of its children.
        String body = call("addConfig", "{\"pid\":\"" + pid + "\",\"label\":\"" + label + suffix + "\",\"namePinyin\":\""
                + suffix + "\"}").andReturn().getResponse().getContentAsString();
        return JsonPath.read(body, "$.data.id");
    }

    @Test
    void treeOfAddedNodesAndDeleteOfTheSubtree() throws Exception {
        // The country is the top node, added under pid "0".
        String country = add("0", " country");
        String province = add(country, " province");
        add(province, " city");
        add(country, " another province");

        // The later-added "another province" is expected as children[0] and the province holding
        // the city as children[1], so the child order is not the order of insertion.
        call("queryTree", "{\"queryParams\":[{\"property\":\"id\",\"condition\":\"eq\",\"value\":\"" + country + "\"}]}")
                .andExpect(jsonPath("$.data[0].label").value(label + " country"))
                .andExpect(jsonPath("$.data[0].children.length()").value(2))
                .andExpect(jsonPath("$.data[0].children[0].label").value(label + " another province"))
                .andExpect(jsonPath("$.data[0].children[1].children[0].label").value(label + " city"));

        call("deleteConfig", "[\"" + province + "\"]");
        // Deleting the province must also remove its city: of the four nodes, the country and the
        // other province remain, which gives 2.
        assertEquals(2, jdbcTemplate.queryForObject("select count(*) from T_ADDRESS_CONFIG where LABEL like ?",
                Integer.class, label + "%"));
    }
}
