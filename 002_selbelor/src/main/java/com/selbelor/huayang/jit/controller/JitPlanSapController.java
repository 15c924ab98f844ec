/*
 * Offers a hidden trigger that imports JIT delivery plans from SAP for the given supplier SAP
 * codes. Each code is wrapped in a Company, and the list goes to
 * JitPlanSapService.importSapJitMaterialPlans.
 */
package com.selbelor.huayang.jit.controller;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.huayang.jit.service.JitPlanSapService;

import io.swagger.annotations.Api;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import springfox.documentation.annotations.ApiIgnore;

@Api(value = "jit送货计划")
@Controller
@RequestMapping("/jit/sap")
public class JitPlanSapController {

    @Autowired
    private JitPlanSapService jitPlanSapService;

    @ApiIgnore
    @RequestMapping(value = "service/testImportFromSap")
    @ResponseBody
    public ResponseResult<String> testImportFromSap(String[] companyCodes) throws CloneNotSupportedException {
        // A request without companyCodes answers success without contacting SAP.
        if (companyCodes == null) {
            return ResponseResult.success();
        }
        List<Company> companys = new ArrayList<Company>();
        // Only the SAP code is set, which is the one Company field the service reads when it
        // builds the supplier list of its SAP request.
        for (int i = 0; i < companyCodes.length; i++) {
            Company company = new Company();
            company.setCompanySapCode(companyCodes[i]);
            companys.add(company);
        }
        // Success is returned whatever count the service reports, and the queued imports may still
        // be running at that point.
        jitPlanSapService.importSapJitMaterialPlans(companys);
        return ResponseResult.success();
    }

}
