package com.selbelor.huayang.include.schedule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.base.msg.websocket.handler.WsHandler;
import com.selbelor.base.msg.websocket.manager.WsSessionManager;
import com.selbelor.huayang.include.util.RedisKeyUtils;
import com.selbelor.huayang.login.controller.LoginSessions;
import com.selbelor.huayang.msg.SmtpDeliveries;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.web.socket.CloseStatus;
import org.springframework.web.socket.TextMessage;
import org.springframework.web.socket.WebSocketSession;

/**
 * The delivery licences of the suppliers' open SAP order lines: the need (MD04 at the stand-in
 * host) less the stock and what is on the way (delivery orders not received), in minimum packs;
 * licences of pairs without an open order line are dropped. Jobs, and the licence screen's actions
 * (/deliveryLicense), which tell the page (its websocket) when they are done.
 */
@SpringBootTest
@AutoConfigureMockMvc
class LicenseJobsTest {

    /** Materials that the stand-in's MD04 needs (stubs/host/data/restcloud.json): 800 of M1, 80 of M2. */
    private static final String M1 = "13000001";
    private static final String M2 = "13000002";

    @Resource
    private GetLicensesNumJob getLicensesNumJob;
    @Resource
    private InitDeliveryLicenseAllJob initDeliveryLicenseAllJob;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private MockMvc mvc;
    @Resource
    private WsSessionManager wsSessionManager;
    @Resource
    private WsHandler wsHandler;

    /**
     * Every row inserted here has an ID starting with this key, so removeRows can delete exactly
     * these rows with a like match.
     */
    private final String key = "W13" + UUID.randomUUID().toString().substring(0, 8);
    /**
     * The SAP codes are random so runs don't share licences. The bound is exclusive, so sap1 is at
     * most 1399998 and sap2 = sap1 + 1 is at most 1399999.
     */
    private final String sap1 = String.valueOf(ThreadLocalRandom.current().nextInt(1300000, 1399999));
    private final String sap2 = String.valueOf(Integer.parseInt(sap1) + 1);

    @BeforeEach
    void suppliersOrdersAndDeliveries() {
        for (String[] sup : new String[][] {{"1", sap1}, {"2", sap2}}) {
            jdbcTemplate.update("insert into T_COMPANY_SAP_RELATION (ID, COMPANY_ID, COMPANY_CODE, SAP_SUPPLIER_CODE, COMPANY_FULL_NAME, IS_ENABLE)"
                    + " values (?, ?, ?, ?, 'W13 供应商', 1)", key + "R" + sup[0], key + "C" + sup[0], key + sup[0], sup[1]);
            jdbcTemplate.update("insert into T_COMPANY (ID, COMPANY_CODE, COMPANY_NAME, IS_ENABLE) values (?, ?, 'W13 供应商', 1)", key + "C" + sup[0], key + sup[0]);
        }
        for (String material : new String[] {M1, M2}) {
            jdbcTemplate.update("insert into T_MATERIAL (ID, MATERIAL_CODE, MATERIAL_NAME, MINIMUM_PACKING_QUANTITY, IS_ENABLE) values (?, ?, 'W13 物料', '50', 1)",
                    key + "M" + material, material);
        }
        // Stock stores the material code with ten leading zeros. The expected stock of 100 for M1
        // shows the calculation still matches it to M1.
        jdbcTemplate.update("insert into T_ADAYO_INCLUDE_STOCK (ID, MATERIAL_CODE, STOCK_NUM) values (?, ?, 100)", key + "K", "0000000000" + M1);
        for (String[] param : new String[][] {{"PARAMSA", "3"}, {"PARAMSB", "1"}, {"PARAMSC", "10"}}) {
            jdbcTemplate.update("insert into T_ADAYO_INCLUDE_PARAMETER (ID, PARAM, VALUE) values (?, ?, ?)", key + param[0], param[0], param[1]);
        }
        // SAP's order lines: M1 of supplier 1 and M2 of supplier 2 are open, M2 of supplier 1 is delivered
        String line = "insert into T_BASE_PUR_ORDER_ITEM (ID, ORDER_NO, ORDER_ITEM_NO, MATERIAL_CODE, SAP_SUP_COMPANY_CODE, QUANTITY, FINISH_FLAG, IS_ENABLE)"
                + " values (?, ?, ?, ?, ?, 1000, ?, 1)";
        jdbcTemplate.update(line, key + "P1", key, "10", M1, sap1, "N");
        jdbcTemplate.update(line, key + "P2", key, "20", M2, sap2, "N");
        // This line is finished (Y), so supplier 1 has no open line for M2, and its earlier
        // licence L1 must be dropped.
        jdbcTemplate.update(line, key + "P3", key, "30", M2, sap1, "Y");
        // deliveries of M1 by supplier 1: 120 on the way, 30 not sent yet, 999 received
        String delivery = "insert into T_DELIVERY_ORDER_ITEM (ID, DELIVERY_ORDER_NO, PUR_ORDER_NO, PUR_ORDER_ITEM_NO, MATERIAL_NO, DELIVERY_QUANTITY,"
                + " DELIVERY_STATUS) values (?, ?, ?, '10', ?, ?, ?)";
        // Status 2 counts as on the way and status 1 as waiting to be sent. Both add to ON_WAY_NUM
        // (120 + 30 = 150). Status 3 is received and counts for neither.
        jdbcTemplate.update(delivery, key + "D1", key + "D", key, M1, 120, 2);
        jdbcTemplate.update(delivery, key + "D2", key + "D", key, M1, 30, 1);
        jdbcTemplate.update(delivery, key + "D3", key + "D", key, M1, 999, 3);
        // licences of an earlier run: M2 of supplier 1 from ZGEMM526, and a locked one
        String licence = "insert into T_ADAYO_DELIVERY_LICENSE (ID, COMPANY_SAP_CODE, MATERIAL_CODE, LICENSE_NUM, FBKV2, CREATE_DATE) values (?, ?, ?, 5, ?, NOW())";
        // FBKV2 "zgemm526" marks a licence as one this calculation writes, so L1 may be replaced
        // or dropped.
        jdbcTemplate.update(licence, key + "L1", sap1, M2, "zgemm526");
        // A licence with another FBKV2, for a material without an open line, must survive the job.
        jdbcTemplate.update(licence, key + "L2", sap1, "13000003", "lock");
    }

    @AfterEach
    void removeRows() {
        for (String table : new String[] {"T_COMPANY", "T_COMPANY_SAP_RELATION", "T_MATERIAL", "T_ADAYO_INCLUDE_STOCK", "T_ADAYO_INCLUDE_PARAMETER",
                "T_BASE_PUR_ORDER_ITEM", "T_DELIVERY_ORDER_ITEM", "T_ADAYO_INCLUDE_EMAIL"}) {
            jdbcTemplate.update("delete from " + table + " where ID like ?", key + "%");
        }
        // Licences written by the job get IDs without the key prefix, so they are removed by the
        // two SAP codes instead.
        jdbcTemplate.update("delete from T_ADAYO_DELIVERY_LICENSE where COMPANY_SAP_CODE in (?, ?)", sap1, sap2);
        // Unregistering the mocked page keeps later runs from sending messages to it.
        wsSessionManager.remove("admin", key);
    }

    private ResultActions call(String route, String... params) throws Exception {
        MockHttpServletRequestBuilder request = post("/deliveryLicense/service/" + route).session(LoginSessions.admin(mvc));
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        // Every action must answer code 200, so a failing action fails at the call and not at a
        // later assertion.
        return mvc.perform(request).andExpect(jsonPath("$.code").value("200"));
    }

    /** The administrator's page, connected to the websocket with the sid key. */
    private WebSocketSession page() {
        WebSocketSession page = mock(WebSocketSession.class);
        // The page counts as open and carries the same user and sid it is registered under at the
        // next step.
        when(page.isOpen()).thenReturn(true);
        when(page.getAttributes()).thenReturn(Map.of("userName", "admin", "sid", key));
        wsSessionManager.add("admin", key, page);
        return page;
    }

    private static void shown(WebSocketSession page, String text) throws Exception {
        // Messages go out from the pool after the request has returned, so this waits up to a
        // minute for any text message that contains the text.
        verify(page, timeout(60000)).sendMessage(argThat(message -> ((TextMessage) message).getPayload().contains(text)));
    }

    private static void awaitMail(SmtpDeliveries smtp, String to) throws InterruptedException {
        // Polls up to 100 × 200 ms = 20 s. On timeout it returns quietly, and the caller's
        // assertion reports the missing mail.
        for (int i = 0; i < 100 && !smtp.mails().contains(to); i++) {
            Thread.sleep(200);
        }
    }

    private String sales() {
        String sales = key.toLowerCase() + "@localhost";
        // COMPANY_SRM_CODE key + "1" is supplier 1's company code, which makes this address that
        // supplier's sales contact.
        jdbcTemplate.update("insert into T_ADAYO_INCLUDE_EMAIL (ID, EMAIL, COMPANY_SRM_CODE, SELL, HASOPEN) values (?, ?, ?, 'Y', 1)", key + "E", sales, key + "1");
        return sales;
    }

    /** licence/on the way/not sent/stock/need/source of a supplier's material; "-" for none. */
    private String licence(String sapCode, String material) {
        // Adding 0E0 turns the decimal columns into floating values, so 550.0000 reads as 550. A
        // missing row reads as "-".
        return jdbcTemplate.query("select concat(LICENSE_NUM + 0E0, '/', ON_WAY_NUM + 0E0, '/', WAIT_ON_WAY_NUM + 0E0, '/', STOCK_NUM + 0E0, '/',"
                + " NEED_NUM + 0E0, '/', FBKV2) from T_ADAYO_DELIVERY_LICENSE where COMPANY_SAP_CODE = ? and MATERIAL_CODE = ?",
                rs -> rs.next() ? rs.getString(1) : "-", sapCode, material);
    }

    @Test
    void licencesOfTheOpenOrderLines() {
        getLicensesNumJob.execute();
        // 800 - 100 - (120 + 30) = 550; 80, in packs of 50: 100
        assertEquals("550/150/30/100/800/zgemm526", licence(sap1, M1));
        assertEquals("100/0/0/0/80/zgemm526", licence(sap2, M2));
        assertEquals("-", licence(sap1, M2));
        // the plan's columns: all the need is due today
        assertEquals("0/0/550", jdbcTemplate.queryForObject("select concat(D1 + 0E0, '/', D147 + 0E0, '/', TOTAL + 0E0) from T_ADAYO_DELIVERY_LICENSE"
                + " where COMPANY_SAP_CODE = ? and MATERIAL_CODE = ?", String.class, sap1, M1));
        // the locked licence is no ZGEMM526 one: it stays
        assertEquals(1, jdbcTemplate.queryForObject("select count(*) from T_ADAYO_DELIVERY_LICENSE where ID = ?", Integer.class, key + "L2"));
    }

    @Test
    void allLicencesAgainOnceADeliveryIsReceived() {
        // Marking D1 received takes its 120 off the way: 800 - 100 - 30 = 670, which becomes 700
        // in packs of 50.
        jdbcTemplate.update("update T_DELIVERY_ORDER_ITEM set DELIVERY_STATUS = 3 where ID = ?", key + "D1");
        initDeliveryLicenseAllJob.execute();
        // 800 - 100 - 30 = 670, in packs of 50: 700
        assertEquals("700/30/30/100/800/zgemm526", licence(sap1, M1));
        assertEquals("100/0/0/0/80/zgemm526", licence(sap2, M2));
        assertEquals("-", licence(sap1, M2));
    }

    /** The long plan of supplier 1: its licences again, mailed to its sales contact with the plan sheet; the page is told. */
    @Test
    void longPlanIsMailedWithItsSheet() throws Exception {
        String sales = sales();
        WebSocketSession page = page();
        try (SmtpDeliveries smtp = new SmtpDeliveries(true)) {
            // type 1: the SAP code's supplier; calculated and mailed on the pool, after the request
            call("issueLongPlan", "sid", key, "sapCode", sap1, "type", "1");
            shown(page, "你提交的发行长计划请求已完成");
            awaitMail(smtp, sales);
            // Attachments are matched to the mail by position. "no mail" makes a missing mail fail
            // as a value mismatch instead of an index error.
            int mail = smtp.mails().indexOf(sales);
            assertEquals("物料需求计划及预测.xls", mail < 0 ? "no mail" : smtp.attachments().get(mail));
        }
        // After the long plan, supplier 1's licence is the same as the job computes, so the plan
        // recalculated it first.
        assertEquals("550/150/30/100/800/zgemm526", licence(sap1, M1));
    }

    /** One material's licence, the reminder mails, every licence again (the page told when done); closing the page ends its automatic deliveries. */
    @Test
    void licenceScreenActions() throws Exception {
        // Refreshing just this supplier and material gives the same 550 as the whole job.
        call("refreshLicenseBySapCodeAndMaterialCode", "sapCode", sap1, "materialCode", M1);
        assertEquals("550/150/30/100/800/zgemm526", licence(sap1, M1));
        String sales = sales();
        try (SmtpDeliveries smtp = new SmtpDeliveries(true)) {
            call("manuallySendReminderEmails");
            awaitMail(smtp, sales);
            assertTrue(smtp.mails().contains(sales));
        }

        // every licence again, after a delivery is received; the page is told, and the global lock let go
        jdbcTemplate.update("update T_DELIVERY_ORDER_ITEM set DELIVERY_STATUS = 3 where ID = ?", key + "D1");
        WebSocketSession page = page();
        call("initDeliveryLicenseByAll", "sid", key).andExpect(jsonPath("$.data").value("请求提交成功"));
        shown(page, "refreshLicense");
        // Waits up to 50 × 100 ms = 5 s for the global key to go. A running recalculation holds
        // it, and the expected 700 is only final once it is gone.
        for (int i = 0; i < 50 && RedisKeyUtils.getRedisTemplate().hasKey(RedisKeyUtils.getRedisAllKey()); i++) {
            Thread.sleep(100);
        }
        assertEquals("700/30/30/100/800/zgemm526", licence(sap1, M1));

        // the page had opened the automatic delivery creation: closing it ends that
        String autoDelivery = RedisKeyUtils.getOpenAutoCreateDeliveryNewRedisKey("admin", "delivery");
        // The automatic delivery key holds the page's sid. Closing that page must delete it.
        RedisKeyUtils.getRedisTemplate().opsForValue().set(autoDelivery, key);
        wsHandler.afterConnectionClosed(page, CloseStatus.NORMAL);
        assertFalse(RedisKeyUtils.getRedisTemplate().hasKey(autoDelivery));
    }
}
