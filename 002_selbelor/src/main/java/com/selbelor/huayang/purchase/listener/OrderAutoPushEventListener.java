/*
 * Handles the automatic publish event for a purchase order by looking up the order from the
 * event's project id and order number and, when its send status allows, running a batch send
 * command for that order alone. The command is given a sending user and a purchasing company
 * before the invoker runs it. A missing order ends handling with a log line and no exception.
 */
package com.selbelor.huayang.purchase.listener;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.event.BaseListener;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.command.order.BatchSendOrderCommand;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.service.PurchaseOrderService;
import com.selbelor.huayang.common.service.impl.HySapServiceImpl;
import com.selbelor.huayang.purchase.event.OrderAutoPushEvent;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 采购订单自动发布监听
 */
@Component
public class OrderAutoPushEventListener implements BaseListener<OrderAutoPushEvent> {

	private static final Logger LOGGER = LoggerFactory.getLogger(HySapServiceImpl.class);

	@Resource
	private CompanyService companyService;

	@Resource
	private PurchaseOrderService purchaseOrderService;

	@Resource
	protected OrderComandInvoker invoker;

	@Resource
	private UserService userService;

	@Override
	public void onApplicationEvent(OrderAutoPushEvent event) {
		LOGGER.info("采购订单[{}]，订单自动发布", event.getOrderNO());
		// Lookup is scoped by project as well as order number, so the same number under another
		// project is not found.
		PurchaseOrder purchaseOrder = purchaseOrderService.queryByOrderNo(event.getProjectId(), event.getOrderNO());
		if (purchaseOrder == null) {
			LOGGER.info("采购订单[{}]，订单自动失败，未找到采购订单", event.getOrderNO());
			return;
		}
		List<String> orderIdList = new ArrayList<String>();
		orderIdList.add(purchaseOrder.getId());
		// Only send statuses 1 and 3 trigger a send; any other status returns quietly, without the
		// success log.
		if (purchaseOrder.getOrderSendStatus() == 1 || purchaseOrder.getOrderSendStatus() == 3) {
			// A batch command over a one-element list sends just this order through the same path
			// as a bulk send.
			BatchSendOrderCommand command = new BatchSendOrderCommand(orderIdList);
			User user = null;
			// Prefers the user recorded on the order; a blank user id skips the lookup, and a
			// lookup that returns null also falls through to the next step.
			if (!StringUtils.isEmpty(purchaseOrder.getUserId())) {
				user = (User) userService.queryObjById(purchaseOrder.getUserId());
			}
			if (user == null) {
				// Fallback user looked up by the login name admin, so a send still has a user when
				// the order's own user is absent.
				user = userService.findByUserLoginName("admin");
			}
			// The purchasing company is found by a fixed code, not from the order, so every
			// auto-sent order carries the same company.
			Company company = companyService.queryCompanyByCode("50000000");
			command.setPurCompany(company);
			command.setPurUser(user);
			invoker.invoke(command);
			// Logged only after invoke returns normally; an exception from the command skips this
			// line.
			LOGGER.info("采购订单[{}]，订单自动成功", event.getOrderNO());
		}
	}

}
