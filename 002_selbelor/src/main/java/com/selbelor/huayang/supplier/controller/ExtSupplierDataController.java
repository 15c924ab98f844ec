/*
 * Endpoint under "extSupplier" that forwards extended supplier application data to the service for
 * writing back to SAP, after a null check and one field adjustment.
 */
package com.selbelor.huayang.supplier.controller;

import com.selbelor.base.certification.newcode.entity.CompanySupplierApplyExt;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.huayang.supplier.service.ExtSupplierDataService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "扩展供应商数据反写SAP")
@Controller
@RequestMapping("extSupplier")
public class ExtSupplierDataController {

    @Resource
    private ExtSupplierDataService extSupplierDataService;

    @ApiOperation(httpMethod = "POST", value = "扩展供应商数据反写SAP")
    @RequestMapping("service/sendExtSupplierDataToSap")
    @ResponseBody
    public ResponseResult<String> sendExtSupplierDataToSap(@RequestBody CompanySupplierApplyExt data) {
        if(null==data){
            throw new CommonException("传递的数据为空!");
        }
        // Any searchItem the client sent is replaced by the supplier's short name, so the search
        // term always matches that name; a null short name clears it.
        data.setSearchItem(data.getSupCompanyShortName());
        extSupplierDataService.sendSupplierDataToSap(data);
        return ResponseResult.success();
    }
}
