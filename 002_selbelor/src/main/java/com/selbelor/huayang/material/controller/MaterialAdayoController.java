/*
 * Provides two manual triggers for syncing material master data. Both call
 * MaterialImportService.initMaterialDataBySoapFace with an empty first argument and a material
 * code, log the code, and return an empty success result. One handles a list from the request body
 * and the other a single code from a request parameter.
 */
package com.selbelor.huayang.material.controller;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.material.entity.Material;
import com.selbelor.huayang.material.service.MaterialImportService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Api(tags = "MaterialAdayoController API接口")
@RequestMapping("/materialAdayoController")
public class MaterialAdayoController {
	private static Logger LOGGER = LoggerFactory.getLogger(MaterialAdayoController.class);

	@Resource
	MaterialImportService materialSoapService;

	@ApiOperation(httpMethod = "POST", value = "手动更新物料主数据")
	@RequestMapping("service/updateMaterial")
	@ResponseBody
	public ResponseResult<String> updateMaterial(@RequestBody  List<Material> materials) {
		// Materials are synced one at a time, in list order. If one call throws, the loop stops
		// and later codes in the list are not processed.
		for (int i = 0; i < materials.size(); i++) {
			LOGGER.info("手动更新物料主数据信息，物料：[{}]", materials.get(i).getMaterialCode());
			materialSoapService.initMaterialDataBySoapFace("",materials.get(i).getMaterialCode());
		}

		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "GET", value = "同步SAP物料主数据")
	@RequestMapping("service/createMaterial")
	@ResponseBody
	public ResponseResult<String> createMaterial(@RequestParam("materialCode") String materialCode) {
		// A missing materialCode parameter is already rejected by Spring because it is required by
		// default. An empty string is not null, so it passes this check and reaches the service.
		if (materialCode == null){
			throw new CommonException("物料号不能为空");
		}
		LOGGER.info("开始同步SAP料号->{}", materialCode);

		materialSoapService.initMaterialDataBySoapFace("",materialCode);

		return ResponseResult.success();
	}

}
