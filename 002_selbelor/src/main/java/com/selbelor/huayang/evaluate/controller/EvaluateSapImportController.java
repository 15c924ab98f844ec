/*
 * Exposes the SAP score import at the evaluate/service/importEvaluateSapData path, passing the
 * request body as a KpiFormVo to the import service.
 */
package com.selbelor.huayang.evaluate.controller;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.performance.entity.vo.KpiFormVo;
import com.selbelor.huayang.evaluate.service.EvaluateSapImportService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "获取SAP评分数据")
@Controller
@RequestMapping("evaluate")
public class EvaluateSapImportController {

	@Resource
    private EvaluateSapImportService evaluateSapImportService;

	/** 获取SAP评分数据接口測試
	 * @return ResponseResult
	 */
	@ApiOperation(httpMethod = "POST", value = "获取SAP评分数据接口測試")
	@RequestMapping(value = "service/importEvaluateSapData")
	@ResponseBody
	public ResponseResult<String> importEvaluateSapData(@RequestBody KpiFormVo kpiFormVo){
		// The whole import runs before the reply is built, so success is sent only when the
		// service returns normally; any exception it throws ends the request instead.
		evaluateSapImportService.importEvaluateSapData(kpiFormVo);
		return ResponseResult.success();
	}
}
