/*
 * Drives the access application endpoints over HTTP with the admin session; rows are seeded and
 * read back through JdbcTemplate. Every application ID starts with W4T, so the cleanup can delete
 * applications and their persons by that prefix. application() seeds a record in status 2,
 * person() attaches a registered or unregistered visitor, submit() builds the change-time body,
 * and status() reads the stored status. The tests cover the list, trip-change submission, agreeing
 * to a change, and the time check on generation.
 */
package com.selbelor.huayang.access.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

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
 * The access application screen: the list, and the trip changes that the supplier confirms: a
 * changed trip goes back to the visitor, an unchanged one takes the status its persons give.
 */
@SpringBootTest
@AutoConfigureMockMvc
class AccessApplicationControllerTest {

    /**
     * 24 × 3600 × 1000 = 86,400,000 ms; the L suffix makes the product a long.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private static final long DEPARTURE = 1767225600000L; // 2026-01-01 08:00 +08:00
    /**
     * Two hours after departure: 2 × 3600 × 1000 = 7,200,000 ms.
     */
    private static final long ARRIVAL = DEPARTURE + 2 * 3600 * 1000;

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_ADAYO_ACCESS_APPLICATION where ID like 'W4T%'");
        // Persons are matched by ACCESS_ID, so the persons of every W4T application are removed
        // along with it.
        jdbcTemplate.update("delete from T_ADAYO_ACCESS_PERSON where ACCESS_ID like 'W4T%'");
    }

    /**
     * Sends a JSON POST under /accessApplication/ with the admin session. Params are read as
     * name/value pairs, so an odd count throws ArrayIndexOutOfBoundsException at params[i + 1].
     */
    private ResultActions call(String path, String body, String... params) throws Exception {
        var request = post("/accessApplication/" + path).session(LoginSessions.admin(mvc))
                .contentType(MediaType.APPLICATION_JSON).content(body);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mvc.perform(request);
    }

    /** An application of the purchasing company whose visitor changed the trip (status 2). */
    private void application(String id, int totalPersonNum) {
        // FROM_UNIXTIME takes seconds, so the milliseconds are divided by 1000, and DAY / 1000
        // adds 86,400 seconds. The stored trip therefore starts one day after DEPARTURE and ends
        // one day after ARRIVAL.
        jdbcTemplate.update("insert into T_ADAYO_ACCESS_APPLICATION (ID, TYPE, REASON, STATUS, CHANGE_STATUS, "
                + "COMPANY_CODE, COMPANY_NAME, TOTAL_PERSON_NUM, DEPARTURE_TIME, ARRIVAL_TIME, CREATE_TIME) values "
                + "(?, 1, 6, 2, 0, '50000000', '示例公司', ?, FROM_UNIXTIME(?), FROM_UNIXTIME(?), NOW())",
                id, totalPersonNum, DEPARTURE / 1000 + DAY / 1000, ARRIVAL / 1000 + DAY / 1000);
    }

    private void person(String id, String accessId, boolean registered) {
        // A registered person gets an expiration one year ahead and an unregistered one gets NULL.
        // Only that piece of the SQL text changes; id and accessId stay bound parameters.
        jdbcTemplate.update("insert into T_ADAYO_ACCESS_PERSON (ID, ACCESS_ID, NICK_NAME, GATE_ACCESS_FLAG, "
                + "EXPIRATION_TIME) values (?, ?, 'W4T', 1, " + (registered ? "NOW() + INTERVAL 1 YEAR" : "NULL") + ")",
                id, accessId);
    }

    private Integer status(String id) {
        return jdbcTemplate.queryForObject("select STATUS from T_ADAYO_ACCESS_APPLICATION where ID = ?", Integer.class, id);
    }

    private String submit(String id, long departure, long arrival) {
        // Times are epoch milliseconds. The tests pass the constants as the new times for an
        // unchanged trip and ARRIVAL + DAY for a changed one.
        return "{\"id\":\"" + id + "\",\"originalDepartureTime\":" + DEPARTURE + ",\"originalArrivalTime\":" + ARRIVAL
                + ",\"departureTime\":" + departure + ",\"arrivalTime\":" + arrival + "}";
    }

    @Test
    void listShowsDescriptionsAndPersons() throws Exception {
        application("W4T-LIST", 1);
        person("W4T-LIST-P", "W4T-LIST", true);
        call("selectByPage", "{\"id\":\"W4T-LIST\"}", "pageNo", "1", "pageSize", "10")
                .andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].typeDesc").value("供应商"))
                .andExpect(jsonPath("$.data.queryResult[0].reasonDesc").value("交货"))
                .andExpect(jsonPath("$.data.queryResult[0].statusDesc").value("行程修改，请联系示例公司审批"));
        call("selectPersonList", "", "accessId", "W4T-LIST")
                .andExpect(jsonPath("$.data[0].gateAccessFlagDesc").value("出"));
        // getTimeChange takes a JSON array of application IDs as its body, not an object.
        call("getTimeChange", "[\"W4T-LIST\"]")
                .andExpect(jsonPath("$.data.updateArrivalTime").isNotEmpty());
    }

    @Test
    void changedTripGoesBackToTheVisitor() throws Exception {
        application("W4T-CHANGED", 1);
        // The arrival moves one day later than the original, so the trip counts as changed and the
        // status is expected to go from 2 to 3.
        call("changeTimeSubmit", submit("W4T-CHANGED", DEPARTURE, ARRIVAL + DAY)).andExpect(jsonPath("$.code").value("200"));
        assertThat(status("W4T-CHANGED")).isEqualTo(3);
    }

    @Test
    void unchangedTripTakesTheStatusOfItsPersons() throws Exception {
        application("W4T-ALL", 1);
        person("W4T-ALL-P", "W4T-ALL", true);
        application("W4T-MISSING", 2);
        person("W4T-MISSING-P", "W4T-MISSING", true);
        application("W4T-UNREG", 1);
        person("W4T-UNREG-P", "W4T-UNREG", false);
        application("W4T-NOBODY", 1);
        // Each application is submitted with times equal to the originals, so only its persons
        // decide its new status.
        for (String id : new String[] {"W4T-ALL", "W4T-MISSING", "W4T-UNREG", "W4T-NOBODY"}) {
            call("changeTimeSubmit", submit(id, DEPARTURE, ARRIVAL)).andExpect(jsonPath("$.code").value("200"));
        }
        // Expected statuses by case: one registered person of one expected gives 7, one registered
        // person of two expected gives 5, one unregistered person gives 4, and no person at all
        // gives 10.
        assertThat(status("W4T-ALL")).isEqualTo(7);
        assertThat(status("W4T-MISSING")).isEqualTo(5);
        assertThat(status("W4T-UNREG")).isEqualTo(4);
        assertThat(status("W4T-NOBODY")).isEqualTo(10);
    }

    @Test
    void onlyAChangingApplicationCanBeAgreed() throws Exception {
        application("W4T-OP", 1);
        // application() sets CHANGE_STATUS to 0, so agreeing is refused until the update below
        // sets it to 1.
        call("operateChangeStatus", "", "id", "W4T-OP", "type", "agree")
                .andExpect(jsonPath("$.msg").value("只能操作变更中的来访申请单据"));
        jdbcTemplate.update("update T_ADAYO_ACCESS_APPLICATION set CHANGE_STATUS = 1 where ID = 'W4T-OP'");
        // Uses the generic queryParams filter; an eq filter on id finds just this row.
        call("change/selectByPage", "{\"queryParams\":[{\"property\":\"id\",\"condition\":\"eq\",\"value\":\"W4T-OP\"}]}",
                "pageNo", "1", "pageSize", "10")
                .andExpect(jsonPath("$.data.rowCount").value(1));
        call("operateChangeStatus", "", "id", "W4T-OP", "type", "agree").andExpect(jsonPath("$.code").value("200"));
        // Once the change is agreed, the status moves from 2 to 1.
        assertThat(status("W4T-OP")).isEqualTo(1);
    }

    @Test
    void generationRefusesAnArrivalBeforeTheDeparture() throws Exception {
        // Departure and arrival are swapped, so the arrival lies two hours before the departure
        // and the request must be refused.
        call("generateAccessApplication", "{\"dnoList\":[\"W4T-DNO\"],\"accessCompany\":\"示例\",\"departureAddress\":\"深圳\","
                + "\"departureTime\":" + ARRIVAL + ",\"arrivalTime\":" + DEPARTURE + ",\"deliveryType\":2}")
                .andExpect(jsonPath("$.msg").value("到达时间不能早于出发时间"));
    }
}
