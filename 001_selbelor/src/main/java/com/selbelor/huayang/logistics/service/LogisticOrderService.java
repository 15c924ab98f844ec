package com.selbelor.huayang.logistics.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.huayang.logistics.entity.LogisticOrder;
import com.selbelor.huayang.logistics.entity.LogisticOrderExample;

import java.util.List;

/**
 * Service for pending-shipment records, each identified by a purchase order number and item
 * number.
 */
public interface LogisticOrderService extends BaseService<LogisticOrder, LogisticOrderExample, String> {

	/**
	 * 
	 * <p>Title: deleteLogisticOrder</p>
	 * <p>Description:删除函数</p>
	 * @param list
	 */
	void deleteLogisticOrder(List<String> list);

	/**
	 * 
	 * <p>Title: createLogisticOrderData</p>
	 * <p>Description:根据采购单号条目单号生成待发货明细</p>
	 * @param ids
	 */
	LogisticOrder createLogisticOrderData(List<String> ids);

	/**
	 * 
	 * <p>Title: saveLogisticOrder</p>
	 * <p>Description:保存或修改待发货明细</p>
	 * @param logisticOrder
	 */
	void saveLogisticOrder(LogisticOrder logisticOrder);


	/**
	 * <p>Title: queryLogisticOrder</p>
	 * <p>Description:通过采购单号条目单号查询待发货表</p>
	 * @param purchaseOrderNo
	 * @param purchaseOrderItemNo
	 * @return
	 */
    LogisticOrder queryLogisticOrder(String purchaseOrderNo, String purchaseOrderItemNo);

	/**
	 * <p>Title: queryPurchaseOrder</p>
	 * <p>Description: 通过采购单号条目单号查询采购单</p>
	 * @param purchaseOrderNo
	 * @param purchaseOrderItemNo
	 * @return
	 */
	List<PurchaseOrder> queryPurchaseOrder(String purchaseOrderNo, String purchaseOrderItemNo);
}
