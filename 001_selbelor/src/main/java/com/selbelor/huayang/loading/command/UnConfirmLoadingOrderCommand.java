/*
 * Reverses confirmation for a batch of loading orders. It first refuses the whole batch if any
 * order has its K3 status set to Constant.YES_INT, and the error lists the loading numbers of
 * those orders. Otherwise it marks the orders and their items as not confirmed and resets loading
 * status on the linked plans. It then sets the is-HK flag to HKStatusEnum.HK on the delivery
 * orders whose numbers those plans carry. The steps run in that order, and the method returns
 * null.
 */
package com.selbelor.huayang.loading.command;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.purchase.command.AbstractOrderCommand;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderExample;
import com.selbelor.base.purchase.utils.HKStatusEnum;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.huayang.loading.entity.LoadingOrder;
import com.selbelor.huayang.loading.entity.LoadingOrderExample;
import com.selbelor.huayang.loading.entity.LoadingOrderItem;
import com.selbelor.huayang.loading.entity.LoadingOrderItemExample;
import com.selbelor.huayang.loading.entity.LoadingPlan;
import com.selbelor.huayang.loading.entity.LoadingPlanExample;
import com.selbelor.huayang.loading.service.LoadingOrderItemService;
import com.selbelor.huayang.loading.service.LoadingOrderService;
import com.selbelor.huayang.loading.service.LoadingPlanService;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

/**
 * loading unconfirm command
 *
 */
public class UnConfirmLoadingOrderCommand extends AbstractOrderCommand<String> {

	/**
	 * Ids of the loading orders to unconfirm; the same list filters orders, items by loading id,
	 * and plans by loading order id.
	 */
	private List<String> loadingOrderIds;
	private String userId;

	public UnConfirmLoadingOrderCommand(List<String> loadingOrderIds, String userId) {
		this.loadingOrderIds = loadingOrderIds;
		this.userId = userId;
	}

	@Override
	public String execute(OrderComandInvoker context) {
		Assert.isNotEmpty(loadingOrderIds, "上料单不能为空");

		// check  k3 status
		LoadingOrderExample loadOrderExample = new LoadingOrderExample();
		loadOrderExample.createCriteria()
				.andIdIn(loadingOrderIds)
				.andK3StatusEqualTo(Constant.YES_INT);

		List<LoadingOrder> loadingOrderList = getLoadOrderService().queryAllObjByExample(loadOrderExample);

		// One transferred order blocks the batch: if ids A and B are given and only B has K3
		// status set, nothing is changed and the message names B's loading number.
		if (!CollectionUtils.isEmpty(loadingOrderList)){
			List<String> loadingOrderNoList = loadingOrderList.stream().map(item->item.getLoadingNo()).collect(Collectors.toList());
			String msg = String.format("单据->【 %s 】，已传递K3无法取消确认上料", loadingOrderNoList);
			throw new CommonException(msg);
		}

		// The same example object is reused, so clear drops the K3 filter and the new criteria
		// match every requested id.
		loadOrderExample.clear();
		loadOrderExample.createCriteria()
				.andIdIn(loadingOrderIds);

		// loading order
		LoadingOrder loadingOrder = new LoadingOrder();
		loadingOrder.setConfirmStatus(Constant.NO_INT);
		loadingOrder.setUpdateTime(new Date());
		getLoadOrderService().modifyByExample(loadOrderExample, loadingOrder);

		// loading order item
		LoadingOrderItemExample loadingOrderItemExample = new LoadingOrderItemExample();
		loadingOrderItemExample.createCriteria().andLoadingIdIn(loadingOrderIds);
		LoadingOrderItem loadingOrderItem = new LoadingOrderItem();
		loadingOrderItem.setConfirmStatus(Constant.NO_INT);
		loadingOrderItem.setUpdateTime(new Date());
		getLoadingOrderItemService().modifyByExample(loadingOrderItemExample, loadingOrderItem);

		// loading plan
		LoadingPlanExample loadingPlanExample = new LoadingPlanExample();
		loadingPlanExample.createCriteria().andLoadingOrderIdIn(loadingOrderIds);
		LoadingPlan tmpLoadPlan = new LoadingPlan();
		tmpLoadPlan.setLoadingStatus(Constant.NO_INT);
		// Plans keep their loading order id here, so the query below, which reuses the same
		// example, still finds them after the status reset.
		this.getLoadingPlanService().modifyByExample(tmpLoadPlan, loadingPlanExample);

		List<LoadingPlan> loadingPlanList = this.getLoadingPlanService().queryAllObjByExample(loadingPlanExample);
		// Delivery numbers are taken from all plans of these orders; duplicates are not removed
		// before they go into the IN filter.
		List<String> invoiceOrderNoList = loadingPlanList.stream().map(LoadingPlan::getDeliveryOrderNo).collect(Collectors.toList());
		DeliveryOrderExample deliveryOrderExample = new DeliveryOrderExample();
		deliveryOrderExample.createCriteria()
				.andDeliveryOrderNoIn(invoiceOrderNoList);
		DeliveryOrder tempInvoiceOrder = new DeliveryOrder();
		tempInvoiceOrder.setIsHk(HKStatusEnum.HK.getValue());
		context.getDeliveryOrderService().modifyByExample(tempInvoiceOrder, deliveryOrderExample);

		return null;
	}

	private LoadingOrderItemService getLoadingOrderItemService() {
		return SpringContextHolder.getOneBean(LoadingOrderItemService.class);
	}

	private LoadingOrderService getLoadOrderService() {
		return SpringContextHolder.getOneBean(LoadingOrderService.class);
	}

	private LoadingPlanService getLoadingPlanService() {
		return SpringContextHolder.getOneBean(LoadingPlanService.class);
	}
}
