package com.selbelor.huayang.jit.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selbelor.base.company.entity.Company;
import com.selbelor.huayang.jit.service.JitPlanSapService;

import java.util.Collections;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * JIT plans from SAP (stand-in): supplier 0000109901 has one plan dated 2099 and one dated 2020;
 * the past one is dropped as expired.
 */
@SpringBootTest
@AutoConfigureMockMvc
class JitPlanSapServiceImplTest {

    @Resource
    private JitPlanSapService jitPlanSapService;

    @Test
    void importsOnlyPlansNotYetDue() throws Exception {
        Company supplier = new Company();
        supplier.setCompanySapCode("0109901");
        // The count returned is the number of plans imported. Only 1 of the supplier's two plans
        // counts, the one not yet due.
        assertEquals(1, jitPlanSapService.importSapJitMaterialPlans(Collections.singletonList(supplier)));
    }
}
