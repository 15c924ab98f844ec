/*
 * Endpoint under "supplierStatus" that changes a supplier's status, such as restricted or pending
 * elimination. It rejects incomplete input, then passes the request with the current purchasing
 * company to the service.
 */
package com.selbelor.huayang.supplier.controller;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.huayang.supplier.service.ChangeSupplierStatusService;
import com.selbelor.huayang.supplier.vo.ChangeSupplierStatusVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "改变供应商的状态：受限、待淘汰")
@Controller
@RequestMapping("supplierStatus")
public class ChangeSupplierStatusController {

    @Resource
    private ChangeSupplierStatusService changeSupplierStatusService;

    @ApiOperation(httpMethod = "POST", value = "淘汰SAP供应商")
    @RequestMapping("service/changeSupplierStatus")
    @ResponseBody
    public ResponseResult<String> changeSupplierStatus(@RequestBody ChangeSupplierStatusVO vo) {
        // The checks run in order and the first failing one decides the error message; isEmpty
        // treats null and "" as empty but lets a blank string of spaces through.
        if(null==vo){
            throw new CommonException("传递的数据为空!");
        }
        if(StringUtils.isEmpty(vo.getSupCompanyId())){
            throw new CommonException("传递的供应商id为空!");
        }
        if(StringUtils.isEmpty(vo.getSupCompanySapCode())){
            throw new CommonException("传递的供应商SAP编码为空!");
        }
        if(StringUtils.isEmpty(vo.getRemark())){
            throw new CommonException("备注不能为空,没有请填'无'!");
        }

        // The purchasing company comes from the current context, not from the request body, so a
        // caller cannot act for another purchaser.
        Company purCompany = CompanyUtils.currentCompany();
        changeSupplierStatusService.changeSupplierStatus(vo,purCompany);
        return ResponseResult.success();
    }
}
