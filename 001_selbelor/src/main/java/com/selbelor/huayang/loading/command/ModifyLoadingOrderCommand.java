/*
 * Replaces an existing loading order by tearing it down and rebuilding it. The plans linked to the
 * order are detached, its items and the order row are deleted, and the same LoadingOrder object is
 * passed to CreateLoadingOrderCommand through the invoker. The result string from the create step
 * is returned unchanged. Services are fetched from the Spring context on each call.
 */
package com.selbelor.huayang.loading.command;

import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.purchase.command.AbstractOrderCommand;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.huayang.loading.entity.LoadingOrder;
import com.selbelor.huayang.loading.entity.LoadingOrderItemExample;
import com.selbelor.huayang.loading.entity.LoadingPlan;
import com.selbelor.huayang.loading.entity.LoadingPlanExample;
import com.selbelor.huayang.loading.service.LoadingOrderItemService;
import com.selbelor.huayang.loading.service.LoadingOrderService;
import com.selbelor.huayang.loading.service.LoadingPlanService;

import java.util.Date;

/**
 * loading order modify command
 *
 */
public class ModifyLoadingOrderCommand extends AbstractOrderCommand<String> {

	/**
	 * Incoming order data; its id selects the rows to remove, and the whole object, plan list
	 * included, feeds the recreate step.
	 */
	private LoadingOrder loadingOrder;

	public ModifyLoadingOrderCommand(LoadingOrder loadingOrder) {
		this.loadingOrder = loadingOrder;
	}

	@Override
	public String execute(OrderComandInvoker context) {
		// assertion
		Assert.isNotNull(loadingOrder, "上料单数据不能为空");
		Assert.isNotEmpty(loadingOrder.getLoadingPlanList(), "上料计划不能为空");
		Assert.isNotBlank(loadingOrder.getLoadingNo(), "上料单号不能为空");
		Assert.isNotBlank(loadingOrder.getId(), "上料单ID不能为空");

		LoadingOrder lo = this.getLoadOrderService().queryObjById(loadingOrder.getId());
		Integer confirmStatus = lo.getConfirmStatus();

		// 删除原有订单
		LoadingPlanExample lpe = new LoadingPlanExample();
		lpe.createCriteria().andLoadingOrderIdEqualTo(loadingOrder.getId());
		LoadingPlan loadingPlan = new LoadingPlan();
		// Plans matched by the old order id are unlinked by writing the marker "N" into their
		// order id and setting loading status to Constant.NO_INT, so they stop counting as loaded.
		loadingPlan.setLoadingOrderId("N");
		loadingPlan.setLoadingStatus(Constant.NO_INT);
		this.getLoadingPlanService().modifyByExample(loadingPlan, lpe);

		LoadingOrderItemExample loloie = new LoadingOrderItemExample();
		loloie.createCriteria().andLoadingIdEqualTo(loadingOrder.getId());
		// Items are removed before the order row itself, so no item is left pointing at a deleted
		// order id.
		this.getLoadingOrderItemService().deleteByExample(loloie);

		this.getLoadOrderService().deleteObjById(loadingOrder.getId());

		// 重新创建
		loadingOrder.setUpdateTime(new Date());
		// The caller's object, stamped with a new update time, is reused for the recreate;
		// copyProperties hands this command's state to the create command before the invoker runs
		// it.
		CreateLoadingOrderCommand command = new CreateLoadingOrderCommand(loadingOrder);
		command.copyProperties(this);
		return context.invoke(command);
	}

	private LoadingPlanService getLoadingPlanService() {
		return SpringContextHolder.getOneBean(LoadingPlanService.class);
	}

	private LoadingOrderItemService getLoadingOrderItemService() {
		return SpringContextHolder.getOneBean(LoadingOrderItemService.class);
	}

	private LoadingOrderService getLoadOrderService() {
		return SpringContextHolder.getOneBean(LoadingOrderService.class);
	}
}
