/*
 * Adds one enabled material for company C0001 and project 6 through MaterialService. It then lists
 * the purchase history page as admin for two cycles and checks the quantity on that material's
 * row. The material is removed through the same service after the test.
 */
package com.selbelor.huayang.procurement.controller;

import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.huayang.login.controller.LoginSessions;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * The purchase history screen: the company's materials, each with the quantity SAP (the stand-in
 * host, data/sap/ZsrmProcurementCount.json) received of it in the chosen period.
 */
@SpringBootTest
@AutoConfigureMockMvc
class QueryPurchaseHisQtyControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private MaterialService materialService;

    /**
     * Assigned in the test body and read by the cleanup for its ID.
     */
    private Material material;

    @AfterEach
    void removeMaterial() {
        materialService.deleteObjById(material.getId());
    }

    /**
     * Each call logs in anew and asks for the first page of ten rows; historyPurchaseCycle selects
     * the period.
     */
    private ResultActions page(String cycle) throws Exception {
        return mvc.perform(post("/queryPurchaseHisQty/service/findMaterialHisByPage")
                .session(LoginSessions.admin(mvc)).with(csrf())
                .param("historyPurchaseCycle", cycle).param("pageNo", "1").param("pageSize", "10"))
                .andExpect(jsonPath("$.code").value("200"));
    }

    @Test
    void historyQuantityOfTheCycleFromSap() throws Exception {
        material = new Material();
        material.setProjectId("6");
        material.setCompanyId("C0001");
        material.setMaterialCode("10000001");
        material.setMaterialName("W3 test resistor");
        material.setIsEnable(1);
        // Code 10000001 is the key the row filter below matches on.
        materialService.addObj(material);

        String row = "$.data.queryResult[?(@.materialCode == '10000001')]";
        // the last year holds both receipts of the material, the last three months only one
        page("2").andExpect(jsonPath(row + ".historyPurchaseQty").value("1500"));
        // Cycle 0 gives 1000 and cycle 2 gives 1500, so the receipt counted only in the longer
        // period is 1500 - 1000 = 500.
        page("0").andExpect(jsonPath(row + ".historyPurchaseQty").value("1000"));
    }
}
