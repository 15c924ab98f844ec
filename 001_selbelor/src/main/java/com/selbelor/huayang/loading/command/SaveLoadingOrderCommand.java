/*
 * Chooses between creating and modifying a loading order, delegates to the chosen command through
 * the invoker, and returns its result.
 */
package com.selbelor.huayang.loading.command;

import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.purchase.command.AbstractOrderCommand;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.huayang.loading.entity.LoadingOrder;
import com.selbelor.huayang.loading.service.LoadingOrderService;

import org.apache.commons.lang.StringUtils;

/**
 * save loading order command
 *
 */
public class SaveLoadingOrderCommand extends AbstractOrderCommand<String> {

	private LoadingOrder loadingOrder;

	public SaveLoadingOrderCommand(LoadingOrder loadingOrder) {
		this.loadingOrder = loadingOrder;
	}

	@Override
	public String execute(OrderComandInvoker context) {
		Assert.isNotNull(loadingOrder, "上料单数据不能为空");
		Assert.isNotNull(loadingOrder.getLoadingNo(), "上料单号不能为空");
		Assert.isNotEmpty(loadingOrder.getLoadingPlanList(), "上料计划不能为空");

		AbstractOrderCommand<String> command = null;
		// Without an id, the loading number decides. An unknown number means create. A known
		// number means the stored order's id is adopted and the order is modified instead. An
		// order that already has an id goes to modify.
		if (StringUtils.isBlank(loadingOrder.getId())) {
			// save
			LoadingOrder temp = this.getLoadOrderService().queryObjByLoadingNo(loadingOrder.getLoadingNo());
			if (temp == null) {
				command = new CreateLoadingOrderCommand(loadingOrder);
			} else {
				// update
				loadingOrder.setId(temp.getId());
			}
		}
		if (command == null) {
			command = new ModifyLoadingOrderCommand(loadingOrder);
		}
		// The delegate receives this command's state through copyProperties before it runs.
		command.copyProperties(this);
		return context.invoke(command);
	}

	private LoadingOrderService getLoadOrderService() {
		return SpringContextHolder.getOneBean(LoadingOrderService.class);

	}
}
