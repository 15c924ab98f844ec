/*
 * Asks the SAP price route for two material codes as the administrator and checks the latest
 * prices it returns per supplier. The test seeds and deletes nothing, so it depends on the prices
 * that source holds for these codes.
 */
package com.selbelor.huayang.inquiry.web.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.huayang.login.controller.LoginSessions;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * A material's latest ERP prices from SAP (the stand-in's ZsrmPriceCp): one price for each supplier,
 * the one valid from the latest date.
 */
@SpringBootTest
@AutoConfigureMockMvc
class SystemPriceControllerTest {

    @Resource
    private MockMvc mvc;

    private ResultActions prices(MockHttpSession session, String materialCode) throws Exception {
        // The material code goes as a request parameter. Every call must answer code "200" before
        // the caller's own checks run.
        return mvc.perform(post("/systemPrice/service/historicalPriceFromSap").session(session).param("materialCode", materialCode))
                .andExpect(jsonPath("$.code").value("200"));
    }

    @Test
    void latestPricesOfTwoMaterials() throws Exception {
        MockHttpSession session = LoginSessions.admin(mvc);
        // Material 10000001 must give two prices, one for each of suppliers 100001 and 100002.
        // They are picked out by supplier code, so their order in the list does not matter.
        prices(session, "10000001")
                .andExpect(jsonPath("$.data.length()").value(2))
                .andExpect(jsonPath("$.data[?(@.companySapCode == '100001')].untaxedUnitPrice").value(0.50))
                .andExpect(jsonPath("$.data[?(@.companySapCode == '100002')].untaxedUnitPrice").value(52.00))
                .andExpect(jsonPath("$.data[?(@.companySapCode == '100002')].purPriceUnit").value("100"));
        // Material 10000002 must give a single price, in USD.
        prices(session, "10000002")
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].materialCode").value("10000002"))
                .andExpect(jsonPath("$.data[0].currency").value("USD"));
    }
}
