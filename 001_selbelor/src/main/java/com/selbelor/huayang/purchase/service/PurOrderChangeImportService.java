package com.selbelor.huayang.purchase.service;

/**
 * 对接sap的采购订单变更记录查询接口
**/
public interface PurOrderChangeImportService {
	/**
	 * 由其他系统发起请求，并统一接收变更订单信息数据
	 */
	int initPurOrderChangeBySoapFace(String clientId);
}
