/*
 * Serves loading orders under loadingOrder/. Preview, create, modify, save, confirm and unconfirm
 * are each wrapped as a command object and run through OrderComandInvoker. Paging, the two list
 * exports, the transfer, merging, plan-date changes, the customs receipt and the mail resend call
 * LoadingOrderService directly. Every command first passes through asPurchaser, which reads the
 * current company and the logged-in user, so these endpoints depend on that request context. The
 * class is a plain @Controller, so only methods marked @ResponseBody write their return value as
 * the body.
 */
package com.selbelor.huayang.loading.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.purchase.command.AbstractOrderCommand;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.huayang.loading.command.ConfirmLoadingOrderCommand;
import com.selbelor.huayang.loading.command.CreateLoadingOrderCommand;
import com.selbelor.huayang.loading.command.ModifyLoadingOrderCommand;
import com.selbelor.huayang.loading.command.PreviewLoadingOrderCommand;
import com.selbelor.huayang.loading.command.SaveLoadingOrderCommand;
import com.selbelor.huayang.loading.command.UnConfirmLoadingOrderCommand;
import com.selbelor.huayang.loading.entity.LoadingOrder;
import com.selbelor.huayang.loading.service.LoadingOrderService;
import com.selbelor.huayang.loading.vo.LoadingOrderVo;
import com.selbelor.huayang.loading.vo.ReceivedK3CustomsVo;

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

@Api(value = "香港上料-上料单")
@Controller
@RequestMapping("loadingOrder")
public class LoadingOrderController {

	/**
	 * The value returned by invoke is passed straight into ResponseResult.success by each command
	 * endpoint.
	 */
	@Resource
	protected OrderComandInvoker orderComandInvoker;

	@Resource
	protected LoadingOrderService loadingOrderService;

	@ApiOperation(value = "根据上料计划预览上料单：入参（上料计划id数组）", httpMethod = "POST")
	@RequestMapping(value = "service/preview")
	@ResponseBody
	public ResponseResult<LoadingOrder> preview(@RequestBody List<String> loadingPlanIds) {
		// This takes loading plan ids, not loading order ids, and returns the command's result
		// typed as a LoadingOrder.
		return ResponseResult.success(orderComandInvoker.invoke(asPurchaser(new PreviewLoadingOrderCommand(loadingPlanIds))));
	}

	@ApiOperation(value = "创建上料单", httpMethod = "POST")
	@RequestMapping(value = "service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody LoadingOrder loadingOrder) {
		return ResponseResult.success(orderComandInvoker.invoke(asPurchaser(new CreateLoadingOrderCommand(loadingOrder))));
	}

	@ApiOperation(value = "修改上料单", httpMethod = "POST")
	@RequestMapping(value = "service/modify")
	@ResponseBody
	public ResponseResult<String> modify(@RequestBody LoadingOrder loadingOrder) {
		return ResponseResult.success(orderComandInvoker.invoke(asPurchaser(new ModifyLoadingOrderCommand(loadingOrder))));
	}

	@ApiOperation(value = "保存上料单（新建或修改）", httpMethod = "POST")
	@RequestMapping(value = "service/save")
	@ResponseBody
	public ResponseResult<String> save(@RequestBody LoadingOrder loadingOrder) {
		// One command covers both a new and an existing order here, while create and modify each
		// serve a single case.
		return ResponseResult.success(orderComandInvoker.invoke(asPurchaser(new SaveLoadingOrderCommand(loadingOrder))));
	}

	@ApiOperation(value = "确认上料：入参（上料单id数组）", httpMethod = "POST")
	@RequestMapping(value = "service/confirm")
	@ResponseBody
	public ResponseResult<String> confirm(@RequestBody List<String> loadingOrderIds) {
		// Besides the purchaser user set by asPurchaser, the login user's id is passed into the
		// command's constructor.
		return ResponseResult.success(orderComandInvoker.invoke(
				asPurchaser(new ConfirmLoadingOrderCommand(loadingOrderIds, SpringSecurityUtils.getLoginUserId()))));
	}

	@ApiOperation(value = "取消确认上料：入参（上料单id数组）", httpMethod = "POST")
	@RequestMapping(value = "service/unConfirm")
	@ResponseBody
	public ResponseResult<String> unConfirm(@RequestBody List<String> loadingOrderIds) {
		// This mirrors confirm: the same id list and login user id go into the reverse command.
		return ResponseResult.success(orderComandInvoker.invoke(
				asPurchaser(new UnConfirmLoadingOrderCommand(loadingOrderIds, SpringSecurityUtils.getLoginUserId()))));
	}

	@ApiOperation(value = "查询上料单", httpMethod = "POST")
	@RequestMapping(value = "service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<LoadingOrder>> findByPage(
			@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
			@ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@ApiParam(value = "查询条件,属性名请参考 LoadingOrder") @RequestBody(required = false) QueryParamWapper wapper) {
		// pageNo defaults to 0 here, while the include and logistic controllers default to 1; the
		// value reaches the service unchanged.
		return ResponseResult.success(loadingOrderService.findByPage(pageNo, pageSize, wapper));
	}

	@ApiOperation(value = "上料清单导出（按上料单）：入参（上料单id数组）", httpMethod = "POST")
	@RequestMapping(value = "service/packageListPrint")
	public void packageListPrint(@RequestBody List<String> loadingOrderIds) throws Exception {
		// There is no @ResponseBody and no response parameter, and the method itself returns
		// nothing; service exceptions propagate through the throws clause.
		loadingOrderService.packageListPrint(loadingOrderIds);
	}

	@ApiOperation(value = "上料清单导出（按送货单）：入参（送货单id数组）", httpMethod = "POST")
	@RequestMapping(value = "service/packageListPrintBySup")
	public void packageListPrintBySup(@RequestBody List<String> deliveryOrderIds) throws Exception {
		// This works like packageListPrint, but its input is delivery order ids instead of loading
		// order ids.
		loadingOrderService.packageListPrintBySup(deliveryOrderIds);
	}

	@ApiOperation(value = "上料单传递K3", httpMethod = "POST")
	@RequestMapping(value = "service/tranferK3")
	@ResponseBody
	public ResponseResult<String> tranferK3(@RequestBody LoadingOrder loadingOrder) throws Exception {
		// The service call is the whole effect. The success result carries no data and is reached
		// only if tranferK3 throws nothing.
		loadingOrderService.tranferK3(loadingOrder);
		return ResponseResult.success();
	}

	@ApiOperation(value = "合并上料单", httpMethod = "POST")
	@RequestMapping(value = "service/mergeOrder")
	@ResponseBody
	public ResponseResult<String> mergeOrder(@RequestBody List<LoadingOrder> loadingOrderList) {
		// The orders to merge arrive as full objects, and the service's String result becomes the
		// response data.
		return ResponseResult.success(loadingOrderService.mergeOrder(loadingOrderList));
	}

	@ApiOperation(value = "修改计划上料日期", httpMethod = "POST")
	@RequestMapping(value = "service/updateLoadingPlanDate")
	@ResponseBody
	public ResponseResult<String> updateLoadingPlanDate(@RequestBody LoadingOrderVo loadingOrderVo) {
		return ResponseResult.success(loadingOrderService.updateLoadingPlanDate(loadingOrderVo));
	}

	@ApiOperation(value = "接收K3报关信息", httpMethod = "POST")
	@RequestMapping(value = "front/receivedK3Customs")
	@ResponseBody
	public ResponseResult<String> receivedK3Customs(@RequestBody List<ReceivedK3CustomsVo> receivedK3CustomsVoList) {
		return ResponseResult.success(loadingOrderService.receivedK3Customs(receivedK3CustomsVoList));
	}

	@ApiOperation(value = "补发传递K3邮件", httpMethod = "POST")
	@RequestMapping(value = "service/reEmailNotify")
	@ResponseBody
	public ResponseResult<String> reEmailNotify(@RequestBody List<LoadingOrder> loadingOrderList) {
		// The orders whose mails are sent again arrive as full objects, and the service's String
		// reply is returned.
		return ResponseResult.success(loadingOrderService.reEmailNotify(loadingOrderList));
	}

	/**
	 * Sets the purchasing company and user on the command and returns the same object. Thanks to
	 * the generic type, each endpoint can pass the result straight to invoke. Both values are read
	 * from the current context at call time.
	 */
	private <T extends AbstractOrderCommand<?>> T asPurchaser(T command) {
		command.setPurCompany(CompanyUtils.currentCompany());
		command.setPurUser(SpringSecurityUtils.getLoginUser());
		return command;
	}
}
