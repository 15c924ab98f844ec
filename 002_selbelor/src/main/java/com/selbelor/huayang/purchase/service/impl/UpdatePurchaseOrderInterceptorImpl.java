/*
 * Runs before purchase order items are updated: it passes the items to the order-modify service
 * and returns an empty string on success, or a message otherwise.
 */
package com.selbelor.huayang.purchase.service.impl;

import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.service.interceptor.UpdatePurchaseOrderInterceptor;
import com.selbelor.huayang.common.vo.sap.AbstractResultVO;
import com.selbelor.huayang.purchase.service.PurOrderModifyService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("updatePurchaseOrderInterceptor")
public class UpdatePurchaseOrderInterceptorImpl implements UpdatePurchaseOrderInterceptor {

	private static Logger log = LoggerFactory.getLogger(UpdatePurchaseOrderInterceptorImpl.class);

	@Autowired
	private PurOrderModifyService purOrderModifyService;

	@Override
	public String preHandle(List<PurchaseOrderItem> items) {
		log.info("--> 更新采购单拦截");

		// A null or empty list returns a message without calling the service.
		if (items == null || items.isEmpty()) {
			log.error("PurchaseOrderItem为空。");
			return "PurchaseOrderItem为空";
		}

		AbstractResultVO vo = purOrderModifyService.modifyZsrmPo(items);
		// Only the exact message "SUCCESS" counts as success. Any other message, including null,
		// is returned with the prompt prefix.
		if(!"SUCCESS".equals(vo.getMessage())){
			return "sap温馨提示："+vo.getMessage();
		}

		return "";
	}
}
