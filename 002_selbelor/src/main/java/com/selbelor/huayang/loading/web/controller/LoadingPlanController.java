/*
 * Routes loading-plan requests under loadingPlan/service/ to services: editing and rescheduling
 * plans, paged and list queries, plan-time and store-number batch updates, and two exports. The
 * handlers do no work of their own beyond an empty-list check on edit and resetPlan.
 * LoadingPlanService holds the logic, except for the print export, which goes to InvoiceService.
 * Most handlers wrap the service result in ResponseResult, while the two export handlers return
 * void.
 */
package com.selbelor.huayang.loading.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.huayang.delivery.service.InvoiceService;
import com.selbelor.huayang.loading.entity.LoadingPlan;
import com.selbelor.huayang.loading.service.LoadingPlanService;
import com.selbelor.huayang.loading.vo.BatchUpdateVo;
import com.selbelor.huayang.loading.vo.ExportExcel;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "香港上料-上料计划")
@Controller
@RequestMapping("loadingPlan")
public class LoadingPlanController {

	/**
	 * This service holds the plan logic, and every handler except loadingOrderPrint2ByLoadingPlan
	 * calls it.
	 */
	@Resource
	protected LoadingPlanService loadingPlanService;
	@Resource
	protected DeliveryOrderService deliveryOrderService;
	@Resource
	protected MaterialService materialService;
	@Resource
	protected DeliveryOrderItemService deliveryOrderItemService;
	@Resource
	protected InvoiceService invoiceService;

	@ApiOperation(value = "编辑香港上料计划", httpMethod = "POST")
	@RequestMapping(value = "service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody List<LoadingPlan> loadingPlanList) {
		// Checks the plan list with Assert.isNotEmpty, using the given message, before arrangePlan
		// is called.
		Assert.isNotEmpty(loadingPlanList, "上料计划不能为空");
		loadingPlanService.arrangePlan(loadingPlanList);
		// The response carries no data; success only means that arrangePlan returned without
		// throwing.
		return ResponseResult.success();
	}

	@ApiOperation(value = "查询香港上料计划(状态：未排计划)", httpMethod = "POST")
	@RequestMapping(value = "service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<LoadingPlan>> findByPage(
			@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
			@ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@ApiParam(value = "查询条件,属性名请参考 LoadingPlan") @RequestBody(required = false) QueryParamWapper wapper) {
		
		// Paging and filtering are handed to the service whole, unlike the item controller, which
		// builds its query in the controller. pageNo and pageSize default to 0 and 10.
		return ResponseResult.success(loadingPlanService.getDataByPage(pageNo, pageSize, wapper));
	}

	@ApiOperation(value = "查询香港上料计划(状态：已经排计划上料)", httpMethod = "POST")
	@RequestMapping(value = "service/findByStatusYesPage")
	@ResponseBody
	public ResponseResult<List<LoadingPlan>> findByStatusYesPage(String loadingOrderId,
			@ApiParam(value = "查询条件,属性名请参考 LoadingPlan") @RequestBody(required = false) QueryParamWapper wapper) {
		// Despite its name this returns a plain list rather than a PageView. loadingOrderId comes
		// from a request parameter, and the filter body is optional.
		return ResponseResult.success(loadingPlanService.findByStatusYesPage(loadingOrderId, wapper));
	}

	@ApiOperation(value = "导出excel", httpMethod = "POST")
	@RequestMapping(value = "service/exportExcel")
	public void exportExcel(@RequestBody ExportExcel exportExcel) {
		// The handler returns void without @ResponseBody, so no ResponseResult envelope is
		// produced, and the body must bind to an ExportExcel object.
		loadingPlanService.exportExcel(exportExcel);
	}

	@ApiOperation(value = "上料清单导出（按上料计划）", httpMethod = "POST")
	@RequestMapping(value = "service/loadingOrderPrint2ByLoadingPlan")
	public void loadingOrderPrint2ByLoadingPlan(@RequestBody List<LoadingPlan> loadingPlanList) {
		// The print export by plan is passed to InvoiceService rather than LoadingPlanService,
		// again with no response envelope.
		invoiceService.loadingOrderPrint2ByLoadingPlan(loadingPlanList);
	}

	@ApiOperation(value = "驳回上料计划，重新安排计划", httpMethod = "POST")
	@RequestMapping(value = "service/resetPlan")
	@ResponseBody
	public ResponseResult<String> resetPlan(@RequestBody List<String> loadingPlanIds) {
		// This is the same empty-list guard as in edit, applied here to plan ids rather than plan
		// objects.
		Assert.isNotEmpty(loadingPlanIds, "上料计划不能为空");
		loadingPlanService.resetPlan(loadingPlanIds);
		return ResponseResult.success();
	}

	@ApiOperation(value = "撤销上料计划", httpMethod = "POST")
	@RequestMapping(value = "service/revokePlan")
	@ResponseBody
	public ResponseResult<String> revokePlan(@RequestBody List<LoadingPlan> loadingPlanList) {
		// There is no emptiness check here, unlike edit and resetPlan. The list goes straight to
		// revokePlan, and its String result is returned as the payload.
		return ResponseResult.success(loadingPlanService.revokePlan(loadingPlanList));
	}

	@ApiOperation(value = "修改计划时间", httpMethod = "POST")
	@RequestMapping(value = "service/updatePlanTime")
	@ResponseBody
	public ResponseResult<String> updatePlanTime(@RequestBody LoadingPlan loadingPlan) {
		return ResponseResult.success(loadingPlanService.updatePlanTime(loadingPlan));
	}

	@ApiOperation(value = "批量更新计划上料时间", httpMethod = "POST")
	@RequestMapping(value = "service/batchUpdatePlanTime")
	@ResponseBody
	public ResponseResult<String> batchUpdatePlanTime(@RequestBody BatchUpdateVo batchUpdateVo) {
		// batchUpdatePlanTime and batchUpdateStoreNo share the BatchUpdateVo request type. Each
		// returns its service's String result as the payload.
		return ResponseResult.success(loadingPlanService.batchUpdatePlanTime(batchUpdateVo));
	}

	@ApiOperation(value = "批量更新入仓号", httpMethod = "POST")
	@RequestMapping(value = "service/batchUpdateStoreNo")
	@ResponseBody
	public ResponseResult<String> batchUpdateStoreNo(@RequestBody BatchUpdateVo batchUpdateVo) {
		return ResponseResult.success(loadingPlanService.batchUpdateStoreNo(batchUpdateVo));
	}
}
