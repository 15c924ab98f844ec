/*
 * Exposes a POST endpoint that takes a supplier code application as a JSON body. It rejects the
 * application with a CommonException when a required field is missing or invalid. Otherwise it
 * hands the application to CompanyApplySapCodeService and wraps the returned SAP code in a success
 * ResponseResult. The checks here look only at the submitted body; the service re-reads the stored
 * record before it contacts the coding system.
 */
package com.selbelor.huayang.apply.controller;

import com.selbelor.base.certification.newcode.entity.CompanySupplierApply;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.huayang.apply.service.CompanyApplySapCodeService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Api("新供应商编码申请")
@Controller
@RequestMapping("applyCode")
public class CompanyApplySapCodeController {

    private static final Logger logger = LoggerFactory.getLogger(CompanyApplySapCodeController.class);

    @Resource
    private CompanyApplySapCodeService companyApplySapCodeService;

    /**
     * 申请新供应商编码
     * @param data
     * @return
     * @throws Exception
     */
    @ApiOperation(httpMethod = "POST", value = "向编码系统申请编码")
    @RequestMapping("service/applySapNewCode")
    @ResponseBody
    public ResponseResult<String> applySapNewCode(@RequestBody CompanySupplierApply data) throws Exception {
        // A missing body fails here, before the debug line below reads fields from data.
        if(null == data){
            throw new CommonException("传递的数据为空!");
        }
        logger.debug("【新供应商编码传递参数】供应商类别为{},供应商名称为{}", data.getSupplierType(), data.getSupCompanyName());
        //校验单据是否合法
        if(StringUtils.isEmpty(data.getId())){
            throw new CommonException("单据id不能为空!");
        }
        //校验SAP编码是否已申请
        if(StringUtils.isNotEmpty(data.getSupCompanySapCode())){
            // The service repeats this check against the stored record, so both the submitted copy
            // and the saved copy must have no SAP code.
            throw new CommonException("该供应商已申请过SAP编码,无需重新申请!");
        }
        //校验信息的合法性
        if(StringUtils.isEmpty(data.getSupCompanyName())){
            throw new CommonException("传递的参数的中文名称为空!");
        }
        // The limit counts Java chars (UTF-16 units), and it applies before the name is
        // URL-encoded into the request to the coding system.
        if(data.getSupCompanyName().length() > 40){
            throw new CommonException("供应商中文名称不能超过40个字符!");
        }
        if(null == data.getSupplierType()){
            throw new CommonException("传递的供应类别为空!");
        }
        if(StringUtils.isEmpty(data.getSupCompanyId())){
            throw new CommonException("传递的供应id为空!");
        }
        if(StringUtils.isEmpty(data.getSupCompanySrmCode())){
            // The SRM code is required because the service later compares it with the company
            // codes in the SAP code relation table.
            throw new CommonException("传递的SRM编码为空,无法申请编码!");
        }
        //执行申请编码逻辑
        String supCompanySapCode = companyApplySapCodeService.applySapNewCode(data);
        return ResponseResult.success(supCompanySapCode);
    }

}
