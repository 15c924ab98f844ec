/*
 * Runs one logistic order through create, save, page query, direct service lookup and delete, and
 * checks the delivery order row after each change. A single per-instance number serves as the
 * delivery order's ID, as its number and as the logistic order number, so setup, assertions and
 * cleanup all find rows by it. The delivery order is inserted before each test, and rows of both
 * tables are deleted after it, even when it fails.
 */
package com.selbelor.huayang.logistics.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import com.selbelor.huayang.logistics.service.LogisticsInfoQueryService;
import com.selbelor.huayang.logistics.vo.LogisticOrderSoapVO;
import com.selbelor.huayang.login.controller.LoginSessions;

import java.util.Map;

import javax.annotation.Resource;

import net.minidev.json.JSONValue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;

/**
 * A logistic order: made from the delivery orders it carries, saved, listed and found by its number, and
 * deleted again, which sets its delivery orders back to not sent.
 */
@SpringBootTest
@AutoConfigureMockMvc
class LogisticOrderControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private LogisticsInfoQueryService logisticsInfoQueryService;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * JUnit's default lifecycle builds a new instance per test, so each test gets its own value;
     * modulo 10000000 keeps at most seven digits, so 123456789012 gives H19L6789012.
     */
    private final String no = "H19L" + System.nanoTime() % 10000000;

    @BeforeEach
    void deliveryOrder() {
        // Status 2 is the starting point that delete must turn into 1, and PUR_COMPANY_CODE
        // 50000000 is what create must copy into the order.
        jdbcTemplate.update("insert into T_DELIVERY_ORDER (ID, DELIVERY_ORDER_NO, DELIVERY_STATUS, PUR_COMPANY_CODE, IS_ENABLE) values (?, ?, 2, '50000000', 1)",
                no, no);
    }

    @AfterEach
    void removeRows() {
        // Deleting missing rows changes nothing, so cleanup works whichever step failed.
        jdbcTemplate.update("delete from T_DELIVERY_ORDER where ID = ?", no);
        jdbcTemplate.update("delete from T_LOGISTIC_ORDER where LOGISTIC_ORDER_NO = ?", no);
    }

    @Test
    void madeSavedListedAndDeleted() throws Exception {
        MockHttpSession session = LoginSessions.admin(mvc);
        String made = mvc.perform(post("/logisticOrder/service/createLogisticOrderData").session(session)
                        .contentType(MediaType.APPLICATION_JSON).content("[\"" + no + "\"]"))
                .andExpect(jsonPath("$.data.purCompanyCode").value("50000000"))
                .andReturn().getResponse().getContentAsString();
        // The created order comes back as a Map, so the test adds the fields save needs and sends
        // the rest back as received.
        Map<String, Object> order = JsonPath.read(made, "$.data");
        order.put("logisticOrderNo", no);
        order.put("car", "A12345");
        mvc.perform(post("/logisticOrder/service/saveLogisticOrder").session(session)
                .contentType(MediaType.APPLICATION_JSON).content(JSONValue.toJSONString(order)))
                .andExpect(jsonPath("$.code").value("200"));
        // Saving writes the order number into the delivery order's LOGISTIC_ORDER_NO.
        assertEquals(no, jdbcTemplate.queryForObject("select LOGISTIC_ORDER_NO from T_DELIVERY_ORDER where ID = ?", String.class, no));

        String page = mvc.perform(post("/logisticOrder/service/findByPage").session(session).contentType(MediaType.APPLICATION_JSON)
                        .content("{\"queryParams\":[{\"property\":\"logisticOrderNo\",\"condition\":\"eq\",\"value\":\"" + no + "\"}]}"))
                .andExpect(jsonPath("$.data.queryResult[0].car").value("A12345"))
                .andReturn().getResponse().getContentAsString();
        LogisticOrderSoapVO found = logisticsInfoQueryService.queryLogisticInfo(no, "E");
        assertEquals("50000000", found.getLogisticOrder().getPurCompanyCode());

        // Delete takes the order's ID read from the page answer, not its number.
        mvc.perform(post("/logisticOrder/service/deleteLogisticOrder").session(session).contentType(MediaType.APPLICATION_JSON)
                .content("[\"" + JsonPath.read(page, "$.data.queryResult[0].id") + "\"]"))
                .andExpect(jsonPath("$.code").value("200"));
        // Delete must restore status 1 and leave an empty string, not null, in LOGISTIC_ORDER_NO,
        // with no order row left.
        Map<String, Object> row = jdbcTemplate.queryForMap("select DELIVERY_STATUS, LOGISTIC_ORDER_NO from T_DELIVERY_ORDER where ID = ?", no);
        assertEquals(1, ((Number) row.get("DELIVERY_STATUS")).intValue());
        assertEquals("", row.get("LOGISTIC_ORDER_NO"));
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from T_LOGISTIC_ORDER where LOGISTIC_ORDER_NO = ?", Integer.class, no));
    }
}
