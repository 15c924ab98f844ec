package com.selbelor.huayang.purchase.service;

import com.selbelor.huayang.purchase.vo.PurOrderChangeIfaParamListVO;
import com.selbelor.huayang.purchase.vo.PurOrderChangeIfaResultListVO;

import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

/**
 * 对接sap的采购订单变更记录查询接口
**/
@WebService
public interface PurOrderChangeQueryWebService {
	/**
	 * 接收来自其他系统的变更订单信息查询参数，并由接口提供订单相关查询结果数据
	 */
	@WebResult(name = "results")
	PurOrderChangeIfaResultListVO findPurOrderChangeInfo(@WebParam(name = "params") PurOrderChangeIfaParamListVO params);
}
