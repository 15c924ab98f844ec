/*
 * Endpoint under "eliminate" that eliminates a SAP supplier. It checks the request, looks up the
 * purchasing company id from the project settings and hands both, with the logged-in user, to the
 * service.
 */
package com.selbelor.huayang.supplier.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApply;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.huayang.supplier.service.EliminateSapSupplierService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "淘汰SAP供应商")
@Controller
@RequestMapping("eliminate")
public class EliminateSapSupplierController {

    @Resource
    private EliminateSapSupplierService eliminateSapSupplierService;

    @Resource
    private CompanyService companyService;

    @ApiOperation(httpMethod = "POST", value = "淘汰SAP供应商")
    @RequestMapping("service/eliminateSapSupplier")
    @ResponseBody
    public ResponseResult<String> eliminateSapSupplier(@RequestBody CompanySupplierApply data) {
        // Each check throws at its own point, so a request missing several fields is told only
        // about the first one.
        if(null==data){
            throw new CommonException("传递的数据为空!");
        }
        if(StringUtils.isEmpty(data.getSupCompanyId())){
            throw new CommonException("传递的供应商id为空!");
        }
        if(StringUtils.isEmpty(data.getRemark())){
            throw new CommonException("备注不能为空,没有请填'无'!");
        }
        // The purchaser id is read from project configuration rather than the request; if it is
        // not set, every call fails here with a message telling users to contact technical staff.
        String purCompanyId = ProjectUtils.getProject().getCompanyId();
        if(StringUtils.isEmpty(purCompanyId)){
            throw new CommonException("工具类维护的示例采购商id为空,请联系技术人员!");
        }
        // The logged-in user is passed along so the service can act for the person making the
        // request.
        eliminateSapSupplierService.eliminateSapSupplier(data,purCompanyId, SpringSecurityUtils.getLoginUser());
        return ResponseResult.success();
    }
}
