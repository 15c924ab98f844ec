package com.selbelor.huayang.purchase.service;

/**
 * 对接sap的采购订单接口
**/
public interface PurOrderImportService {
	/**
	 * 由其他系统发起请求，接收采购订单数据
	 */
	int initPurOrderDataBySoapFace(String clientId, String sessionId);
}
