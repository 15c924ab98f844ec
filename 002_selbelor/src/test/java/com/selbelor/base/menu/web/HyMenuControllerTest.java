/*
 * Tests two menu endpoints. Before each test, it inserts a buyer user, the buyer's membership of
 * C0001, a purchase order created by the buyer and an order difference on that order's number, all
 * sharing one generated string as id. After each test, those rows are deleted, children before the
 * user. The first test reads the admin's menu tree. The second logs the buyer in through the
 * default login and reads the buyer's to-do tips.
 */
package com.selbelor.base.menu.web;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.huayang.login.controller.LoginSessions;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The administrator's menus: the seeded tree, children in their order. The to-do tips of the home page: an
 * open order difference of a buyer's order is that buyer's tip.
 */
@SpringBootTest
@AutoConfigureMockMvc
class HyMenuControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * nanoTime modulo 10,000,000 adds up to seven digits after H19T, which makes clashes between
     * runs unlikely. The same value serves as id, login name and order number.
     */
    private final String buyer = "H19T" + System.nanoTime() % 10000000;

    @BeforeEach
    void buyerWithADifference() {
        // a buyer of the purchasing company, with the administrator's password (admin123) as the login reads it
        jdbcTemplate.update("insert into T_USER (ID, LOGIN_NAME, NICK_NAME, PASSWORD, IS_ENABLE) values (?, ?, ?, '7Sy2u20117uko28T7kTIlQ==', 1)",
                buyer, buyer, buyer);
        jdbcTemplate.update("insert into T_COMPANY_USER_REF (ID, COMPANY_ID, USER_ID) values (?, 'C0001', ?)", buyer, buyer);
        // The difference reaches the buyer only through this chain: ORDER_NO links it to the
        // order, and CREATE_USER links the order to the buyer.
        jdbcTemplate.update("insert into T_BASE_PUR_ORDER (ID, ORDER_NO, CREATE_USER) values (?, ?, ?)", buyer, buyer, buyer);
        jdbcTemplate.update("insert into T_ADAYO_ORDER_DIFF (ID, ORDER_NO, ORDER_ITEM_NO) values (?, ?, '00010')", buyer, buyer);
    }

    @AfterEach
    void removeRows() {
        // Rows are deleted in this order so that dependent rows go before the user they refer to.
        for (String table : new String[] {"T_ADAYO_ORDER_DIFF", "T_BASE_PUR_ORDER", "T_COMPANY_USER_REF", "T_USER"}) {
            jdbcTemplate.update("delete from " + table + " where ID = ?", buyer);
        }
    }

    @Test
    void menusOfTheCurrentUser() throws Exception {
        mvc.perform(get("/hyMenu/service/queryMenuForCurrentUser").session(LoginSessions.admin(mvc)))
                .andExpect(jsonPath("$.code").value("200"))
                .andExpect(jsonPath("$.data[?(@.id == 'M0001')].menuName").value("系统管理"))
                .andExpect(jsonPath("$.data[?(@.id == 'M0001')].children[*].id", contains("M0002", "M0003")));
    }

    @Test
    void anOpenOrderDifferenceIsItsBuyersTip() throws Exception {
        // getSession(false) returns the session the login created without creating a new one, so
        // the login itself must have opened it.
        MockHttpSession session = (MockHttpSession) mvc.perform(get("/oauth2/front/defaultLogin").param("userName", buyer))
                .andExpect(jsonPath("$.code").value("200"))
                .andReturn().getRequest().getSession(false);
        // A number of 1 means exactly the one open difference inserted for this buyer is counted.
        mvc.perform(get("/hyMenu/service/queryTaskTipForCurrentUser").session(session))
                .andExpect(jsonPath("$.data[?(@.menuCode == 'orderDiff')].number").value(1))
                .andExpect(jsonPath("$.data[?(@.menuCode == 'orderDiff')].name").value("SAP与SRM订单差异-待处理"));
    }
}
