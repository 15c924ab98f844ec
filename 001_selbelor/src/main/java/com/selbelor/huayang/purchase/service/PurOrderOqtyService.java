package com.selbelor.huayang.purchase.service;

/**
 * 对接sap的查询采购订单未交货数接口
**/
public interface PurOrderOqtyService {
	/**
	 * 平台查询采购订单未交货数
	 */
	int openQuantity(String matnr, String orderId);
}
