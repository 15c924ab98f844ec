/*
 * Hook contract that yields a purchase order print file, for one order item or a batch of orders.
 */
package com.selbelor.huayang.purchase.service;

import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.purchase.entity.PurchaseOrder;

import java.util.List;

public interface PrintPurchaseOrderInterceptor {
	FileData preHandle(String companyId, String orderNo, String itemNo,
			String orderType);

	FileData preHandleForBatch(List<PurchaseOrder> orderNos);
}
