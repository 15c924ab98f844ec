/*
 * Tests loss bills through their endpoints with an administrator session. One test creates a bill,
 * finds it by its reason and adds an item whose price is derived. It then moves the status, so
 * that finishing is refused before sending and item changes are refused after finishing. The other
 * test checks the unit price derived from a material's price and price unit. Random reasons and
 * material IDs per instance keep queries and cleanup to this test's rows.
 */
package com.selbelor.huayang.loss.controller;

import static org.hamcrest.Matchers.hasToString;
import static org.hamcrest.Matchers.not;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.jupiter.api.Assertions.assertTrue;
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
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * A loss bill: created unsent with its number and listed with its item (price times quantity); only a
 * sent bill may be finished, and a finished bill's items can't be changed.
 */
@SpringBootTest
@AutoConfigureMockMvc
class MatlossRelControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    private final String reason = "H19 loss " + UUID.randomUUID();
    /**
     * Eight UUID characters after the prefix serve as both the ID and the material code.
     */
    private final String material = "H36M" + UUID.randomUUID().toString().substring(0, 8);

    /**
     * Each test sets this first; post sends whatever it holds.
     */
    private MockHttpSession session;

    @AfterEach
    void removeRows() {
        // Items go first because they are found through the bills with this reason, which the next
        // delete removes.
        jdbcTemplate.update("delete from T_ADAYO_MATLOSS_REL_ITEM where BILL_NO in (select BILL_NO from T_ADAYO_MATLOSS_REL where REASON = ?)", reason);
        jdbcTemplate.update("delete from T_ADAYO_MATLOSS_REL where REASON = ?", reason);
        jdbcTemplate.update("delete from T_MATERIAL where ID = ?", material);
    }

    private ResultActions post(String path, String body) throws Exception {
        return mvc.perform(MockMvcRequestBuilders.post(path).session(session).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    /**
     * Builds the one-element array the type=2 update takes: status("x", "1") gives
     * [{"id":"x","status":"1"}].
     */
    private String status(String id, String status) {
        return "[{\"id\":\"" + id + "\",\"status\":\"" + status + "\"}]";
    }

    @Test
    void createdListedThenFinishedOnlyOnceSent() throws Exception {
        session = LoginSessions.admin(mvc);
        post("/matlossRel/addOrUpdateData?type=1", "[{\"companyName\":\"Supplier\",\"companySrmCode\":\"50000000\",\"componentNo\":\"ABC-1\","
                + "\"componentName\":\"Component\",\"createDate\":" + System.currentTimeMillis() + ",\"reason\":\"" + reason
                + "\",\"lossAmount\":12.5}]").andExpect(jsonPath("$.code").value("200"));
        // A new bill starts at status 0 and carries companyId C0001, though only companySrmCode
        // 50000000 was sent.
        String page = post("/matlossRel/selectByPage", "{\"queryParams\":[{\"property\":\"reason\",\"condition\":\"eq\",\"value\":\"" + reason + "\"}]}")
                .andExpect(jsonPath("$.data.queryResult[0].status").value("0"))
                .andExpect(jsonPath("$.data.queryResult[0].companyId").value("C0001"))
                .andReturn().getResponse().getContentAsString();
        String id = JsonPath.read(page, "$.data.queryResult[0].id");
        String billNo = JsonPath.read(page, "$.data.queryResult[0].billNo");
        // The bill number is LDSS, then eight digits, then four or more; it doubles as the failure
        // message.
        assertTrue(billNo.matches("LDSS\\d{8}\\d{4,}"), billNo);

        String item = "{\"billNo\":\"" + billNo + "\",\"lossMaterialCode\":\"ABC-2\",\"lossNum\":2,\"lossPrice\":3.5}";
        post("/matlossRelItem/addOrUpdateData", item).andExpect(jsonPath("$.code").value("200"));
        // componentPrice is lossNum times lossPrice: 2 × 3.5 = 7.0.
        post("/matlossRelItem/selectAll", "{\"queryParams\":[{\"property\":\"billNo\",\"condition\":\"eq\",\"value\":\"" + billNo + "\"}]}")
                .andExpect(jsonPath("$.data[0].componentPrice").value(7.0));

        // Order matters: status 4 is refused while the bill is at 0 and accepted once it is at 1.
        post("/matlossRel/addOrUpdateData?type=2", status(id, "4")).andExpect(jsonPath("$.code").value(not("200")));
        post("/matlossRel/addOrUpdateData?type=2", status(id, "1")).andExpect(jsonPath("$.code").value("200"));
        post("/matlossRel/addOrUpdateData?type=2", status(id, "4")).andExpect(jsonPath("$.code").value("200"));
        // Finishing records its text in the bill's DETAIL column.
        assertTrue(jdbcTemplate.queryForObject("select DETAIL from T_ADAYO_MATLOSS_REL where ID = ?", String.class, id)
                .contains("完结单据（供方认可）"));
        // The same item that was accepted earlier is now refused because the bill is finished.
        post("/matlossRelItem/addOrUpdateData", item).andExpect(jsonPath("$.code").value(not("200")));
    }

    @Test
    void aPriceForThreePiecesGivesThePriceOfOne() throws Exception {
        session = LoginSessions.admin(mvc);
        jdbcTemplate.update("insert into T_MATERIAL (ID, MATERIAL_CODE, NORMAL_PRICE, PRICE_UNIT, IS_ENABLE) values (?, ?, 10, '3', 1)",
                material, material);
        // A normal price of 10 over a price unit of 3 gives 3.333…; matching the string prefix
        // keeps the check independent of scale and rounding.
        post("/matlossRel/getUnitPrice?padMaterialCode=" + material, "").andExpect(jsonPath("$.data").value(hasToString(startsWith("3.333"))));
    }
}
