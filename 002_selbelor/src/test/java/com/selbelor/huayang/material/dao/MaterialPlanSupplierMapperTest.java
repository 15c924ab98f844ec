package com.selbelor.huayang.material.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.selbelor.huayang.material.entity.MaterialPlan;
import com.selbelor.huayang.material.entity.MaterialPlanSupplier;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

/**
 * The round trip of a plan between the purchaser and the supplier that the plan screens and jobs
 * rest on: sent rows are copied to the supplier, the supplier's answer comes back to the plan.
 */
@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class MaterialPlanSupplierMapperTest {

    @Resource
    private MaterialPlanMapper materialPlanMapper;
    @Resource
    private MaterialPlanSupplierMapper materialPlanSupplierMapper;

    /**
     * Random material code, so the mapper calls, which filter by material and supplier lists, only
     * touch this test's rows. The class is transactional, so inserts roll back.
     */
    private final String material = "W3-" + UUID.randomUUID().toString().substring(0, 8);
    private final List<String> materials = Collections.singletonList(material);
    private final List<String> suppliers = Collections.singletonList("0000100001");

    private MaterialPlan plan(String version, int planNum) {
        MaterialPlan plan = new MaterialPlan();
        // 32 hex characters: a UUID without its dashes.
        plan.setId(UUID.randomUUID().toString().replace("-", ""));
        plan.setMaterialCode(material);
        plan.setSupCompanyCode("0000100001");
        plan.setPlanDate(new Date());
        plan.setPlanVersion(version);
        plan.setPlanNum(new BigDecimal(planNum));
        plan.setStatus(0);
        plan.setIsJit(0);
        return plan;
    }

    @Test
    void sentRowsGoToTheSupplierAndTheAnswerComesBack() {
        MaterialPlan sent = plan("V1", 100);
        // No version means a draft: it must never be copied to the supplier.
        MaterialPlan draft = plan(null, 50);
        materialPlanMapper.insertBatch(Arrays.asList(sent, draft));

        // only the row on a version is new to the supplier, and only once
        assertEquals(Collections.singletonList(sent.getId()), materialPlanSupplierMapper.selectNewPlanIds(materials, suppliers));
        materialPlanSupplierMapper.insertFromPurchasePlan(materials, suppliers);
        // The copy already made leaves nothing new on a second call.
        assertEquals(0, materialPlanSupplierMapper.selectNewPlanIds(materials, suppliers).size());
        assertNull(materialPlanSupplierMapper.selectByPrimaryKey(draft.getId()));

        // the purchaser changes the quantity: the supplier's copy follows
        MaterialPlan change = new MaterialPlan();
        change.setId(sent.getId());
        change.setPlanNum(new BigDecimal(120));
        // Selective update: only PLAN_NUM is written; version and status keep their values.
        materialPlanMapper.updateByPrimaryKeySelective(change);
        materialPlanSupplierMapper.updatePlanNumFromPurchase(materials, suppliers);
        // compareTo, so scale differences such as 120.00 still match.
        assertEquals(0, new BigDecimal(120).compareTo(materialPlanSupplierMapper.selectByPrimaryKey(sent.getId()).getPlanNum()));

        // the supplier answers: the plan takes the supply quantity and status
        MaterialPlanSupplier answer = new MaterialPlanSupplier();
        answer.setId(sent.getId());
        answer.setSupplyNum(new BigDecimal(110));
        answer.setStatus(1);
        materialPlanSupplierMapper.updateByPrimaryKeySelective(answer);
        // Copies SUPPLY_NUM and STATUS from the supplier row back onto the plan of the same ID.
        materialPlanMapper.updateSupplyNumFromSupplier(materials, suppliers);
        MaterialPlan back = materialPlanMapper.selectByPrimaryKey(sent.getId());
        assertEquals(0, new BigDecimal(110).compareTo(back.getSupplyNum()));
        assertEquals(Integer.valueOf(1), back.getStatus());
    }
}
