/*
 * Tests the collection endpoints, which bind delivery orders to a collection of scanned box codes.
 * Delivery orders are seeded by SQL under a random prefix, and admin sessions send CSRF-protected
 * JSON posts. Asking for an order's collection must create it once and then return the same id,
 * which is stored on the order. The stored IMG value must be served back. Several QR requests in a
 * row must leave other endpoints working. Orders with an empty brand, already sent, or without a
 * collection must be refused with their messages.
 */
package com.selbelor.huayang.scan.controller;

import static org.hamcrest.Matchers.startsWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;
import com.selbelor.huayang.login.controller.LoginSessions;

import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/** A delivery order is bound to a collection of box codes that the mini-program scans. */
@SpringBootTest
@AutoConfigureMockMvc
class CollectionControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;
    /**
     * The named scan template is used so the accessToken key deleted below lives in the same store
     * the scan code reads.
     */
    @Resource(name = "scanRedisTemplate")
    private RedisTemplate<String, Object> scanRedis;

    /**
     * The random prefix also covers order0 to order2 from the QR test, which is why the cleanup
     * matches with LIKE prefix%.
     */
    private final String order = "W5" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeRows() {
        // Collections are reached through the orders' COLLECTION_ID, so they must be deleted
        // before the orders.
        jdbcTemplate.update("delete from T_ADAYO_DELIVERY_COLLECTION where ID in (select COLLECTION_ID from T_DELIVERY_ORDER where ID like ?)", order + "%");
        jdbcTemplate.update("delete from T_DELIVERY_ORDER_ITEM where DELIVERY_ORDER_ID like ?", order + "%");
        jdbcTemplate.update("delete from T_DELIVERY_ORDER where ID like ?", order + "%");
    }

    /**
     * Extra params come as name and value pairs, e.g. "id", order; the loop steps by two, so an
     * odd count would throw.
     */
    private ResultActions call(MockHttpSession session, String path, String body, String... params) throws Exception {
        // Adds a CSRF token and the admin session to a JSON post under /collection/.
        var request = post("/collection/" + path).session(session).with(csrf()).contentType(MediaType.APPLICATION_JSON).content(body);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mvc.perform(request);
    }

    /**
     * An order with status 1 and batch B1, plus one line with source area CN. An empty brand here
     * is what triggers the refusal in the last test.
     */
    private void deliveryOrder(String id, String brand) {
        jdbcTemplate.update("insert into T_DELIVERY_ORDER (ID, DELIVERY_ORDER_NO, DELIVERY_STATUS, P_BATCH) values (?, ?, 1, 'B1')", id, id);
        jdbcTemplate.update("insert into T_DELIVERY_ORDER_ITEM (ID, DELIVERY_ORDER_ID, DELIVERY_ORDER_NO, BRAND, SOURCE_AREA) values (?, ?, ?, ?, 'CN')",
                id + "-1", id, id, brand);
    }

    @Test
    void anOrderGetsOneCollectionWhoseStoredCodeIsShown() throws Exception {
        deliveryOrder(order, "ACME");
        MockHttpSession admin = LoginSessions.admin(mvc);
        // The first checkCollectId creates the collection and returns its id in data. The order
        // row must then hold that id, and a second call must return the same id rather than a new
        // one.
        String collectionId = JsonPath.read(call(admin, "checkCollectId", "", "id", order).andExpect(jsonPath("$.code").value("200"))
                .andReturn().getResponse().getContentAsString(), "$.data");
        assertEquals(collectionId, jdbcTemplate.queryForObject("select COLLECTION_ID from T_DELIVERY_ORDER where ID = ?", String.class, order));
        call(admin, "checkCollectId", "", "id", order).andExpect(jsonPath("$.data").value(collectionId));

        // The image is written straight into the collection row, so checkQR must return the stored
        // value as it is.
        jdbcTemplate.update("update T_ADAYO_DELIVERY_COLLECTION set IMG = 'iVBORw0' where ID = ?", collectionId);
        call(admin, "checkQR", "", "id", order).andExpect(jsonPath("$.data").value("iVBORw0"));
        // The second condition sends the text "null" for companySrmCode. The collection must still
        // match, and report companySrmCode 50000000.
        call(admin, "findCollectionByPage", "{\"queryParams\":[{\"property\":\"id\",\"condition\":\"eq\",\"value\":\"" + collectionId
                + "\"},{\"property\":\"companySrmCode\",\"condition\":\"eq\",\"value\":\"null\"}]}")
                .andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].companySrmCode").value("50000000"));
    }

    /** Each code comes from the WeChat API through the pooled client; the calls after them still get a connection. */
    @Test
    void qrCodesInARowLeaveTheOutsideServersReachable() throws Exception {
        MockHttpSession admin = LoginSessions.admin(mvc);
        scanRedis.delete("accessToken"); // a token kept from before the stand-in host last started is unknown to it
        // Three separate orders, each asking checkQR once. Every answer must be 200 with data
        // starting with the same prefix as the value stored in the first test.
        for (int i = 0; i < 3; i++) {
            deliveryOrder(order + i, "ACME");
            call(admin, "checkQR", "", "id", order + i).andExpect(status().isOk()).andExpect(jsonPath("$.data").value(startsWith("iVBORw0")));
        }
        // After the QR calls, a request to an unrelated endpoint, /accessCarReg/delete, must still
        // answer 200. Its id and image name are built from the order prefix.
        mvc.perform(post("/accessCarReg/delete").session(admin).with(csrf()).contentType(MediaType.APPLICATION_JSON)
                .content("[{\"id\":\"" + order + "\",\"headImg\":\"" + order + ".png\"}]"))
                .andExpect(status().isOk()).andExpect(jsonPath("$.code").value("200"));
    }

    @Test
    void refusesLinesWithoutBrandAndOrdersAlreadySent() throws Exception {
        deliveryOrder(order, "");
        MockHttpSession admin = LoginSessions.admin(mvc);
        // The line has an empty brand, so the request is refused with the message that the line's
        // origin and brand must not be empty.
        call(admin, "checkCollectId", "", "id", order).andExpect(jsonPath("$.msg").value("送货单行项产地和品牌不能为空,请完善后操作"));
        // deliveryStatus 2 is rejected as not being the unsent state. The order number is named in
        // the message.
        call(admin, "verifyDeliveryQR", "[{\"deliveryOrderNo\":\"" + order + "\",\"deliveryStatus\":2,\"collectionId\":\"c\"}]")
                .andExpect(jsonPath("$.msg").value("送货单号->" + order + "非未发货状态"));
        // Status 1 without a collectionId is rejected because no QR codes were collected for the
        // order.
        call(admin, "verifyDeliveryQR", "[{\"deliveryOrderNo\":\"" + order + "\",\"deliveryStatus\":1}]")
                .andExpect(jsonPath("$.msg").value("送货单号->" + order + "无collectionID，未收集二维码"));
    }
}
