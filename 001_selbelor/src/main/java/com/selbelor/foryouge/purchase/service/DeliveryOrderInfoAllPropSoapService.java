package com.selbelor.foryouge.purchase.service;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.foryouge.purchase.soap.vo.DeliveryOrderInfoSoapVO;

import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * <p>Description: 根据送货单号信息接口</p>
 */
@WebService
public interface DeliveryOrderInfoAllPropSoapService {

	/**
	 * 根据送货单后得到送货单信息
	 */
	public abstract ResponseResult<DeliveryOrderInfoSoapVO> findDeliveryOrderByOrderNo(@WebParam(name = "orderNo") String orderNo, @WebParam(name = "orderType") String orderType);

}
