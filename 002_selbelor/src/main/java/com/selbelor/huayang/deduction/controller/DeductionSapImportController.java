/*
 * Exposes an HTTP endpoint under sapDeduction that takes a supplier SAP code as a request
 * parameter. It passes the code to DeductionSapImportService.importSapDeductionInfo and returns
 * the resulting deduction bills in a success ResponseResult.
 */
package com.selbelor.huayang.deduction.controller;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.deduction.entity.DeductionBill;
import com.selbelor.huayang.deduction.service.DeductionSapImportService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @desc sap扣款单提报进入接口
 */
@Api("K3扣款单接口调试")
@Controller
@RequestMapping("sapDeduction")
public class DeductionSapImportController {
	@Resource
	protected DeductionSapImportService deductionSapImportService;
	
	/**
	 * sap提报扣款单进入数据接口
	 *
	 * @param supCompanySapCode 提报供应商SAP编码
	 * @return 包含扣款单列表的响应结果
	 */
	@ApiOperation(httpMethod = "POST", value = "K3扣款单调用测试")
	@RequestMapping(value = "service/testSapDeduction")
	@ResponseBody
	public ResponseResult<List<DeductionBill>> testSapDeduction(String supCompanySapCode){
		// The service result is returned unchanged inside ResponseResult.success; the controller
		// does no filtering or error handling of its own.
		List<DeductionBill> list = deductionSapImportService.importSapDeductionInfo(supCompanySapCode);
		return ResponseResult.success(list);
	}
	
}
