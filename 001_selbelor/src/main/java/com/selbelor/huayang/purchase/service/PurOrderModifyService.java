package com.selbelor.huayang.purchase.service;

import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.huayang.common.vo.sap.AbstractResultVO;

import java.util.List;

/**
 * 对接sap的采购订单变更接口（和sap交互）
**/
public interface PurOrderModifyService {
	/**
	 * 平台采购方修改原采购订单信息后，推送此修改信息，实现采购订单修改功能
	 */
	AbstractResultVO modifyZsrmPo(List<PurchaseOrderItem> puoItemList);
}
