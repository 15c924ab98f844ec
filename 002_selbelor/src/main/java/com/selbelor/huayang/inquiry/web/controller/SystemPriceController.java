/*
 * Serves one endpoint that returns the latest SAP price records for a material by passing
 * materialCode to SapSystemPriceService.getSystemPriceFromSap and wrapping the list in
 * ResponseResult.success.
 */
package com.selbelor.huayang.inquiry.web.controller;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.inquiry.entity.SystemPrice;
import com.selbelor.base.inquiry.service.SapSystemPriceService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The explicit bean name replaces Spring's default name for this class, systemPriceController.
 */
@Api(value = "报价单行项物料SAP历史价格")
@Controller(value = "systemPriceAdayoController")
@RequestMapping("systemPrice")
public class SystemPriceController {
	
	@Resource
	private SapSystemPriceService sapSystemPriceService;
	
	@ApiOperation(value="从SAP获取物料最新的ERP价格",httpMethod = "POST")
	@RequestMapping(value = "service/historicalPriceFromSap")
	@ResponseBody
	public ResponseResult<List<SystemPrice>> historicalPriceFromSap(@RequestParam String materialCode,
			@RequestParam(required = false) String supCompanySapCode,@RequestBody(required = false) List<String> materialCodeList) {
		List<SystemPrice> systemPriceList = new ArrayList<>();
		// The list comes straight from the service call; the handler adds no filtering or sorting.
		systemPriceList = sapSystemPriceService.getSystemPriceFromSap(materialCode);
		return ResponseResult.success(systemPriceList);
	}
}
