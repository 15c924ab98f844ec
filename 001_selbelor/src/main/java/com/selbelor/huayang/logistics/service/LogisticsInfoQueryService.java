package com.selbelor.huayang.logistics.service;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.huayang.logistics.vo.LogisticOrderSoapVO;
import com.selbelor.huayang.logistics.vo.PurOrderSoapVO;

import java.util.Date;

import javax.jws.WebParam;
import javax.jws.WebService;

@WebService
public interface LogisticsInfoQueryService {
	/**
	 *根据物流单号查询物流信息
	 * @param number
	 * @return 
	 */
	public LogisticOrderSoapVO queryLogisticInfo( 
		@WebParam(name="number")String number,
		String rType );
	
	/**
	 * 根据采购单查询采购信息
	 * @param number
	 * @param rType
	 * @return
	 */
	public PurOrderSoapVO queryPurchaseInfo( 
		@WebParam(name="number")String number, 
		String rType );
	
	/**
	 * 根据日期范围查找物流信息
	 * @param elsAccount 供应商账号
	 * @param beginDate 开始日期
	 * @param endDate 结束日期
	 * @return
	 */
	ResponseResult<LogisticOrderSoapVO> queryLogisticList(
			  @WebParam(name="number") String elsAccount,
			  @WebParam(name="beginDate") Date beginDate,
			  @WebParam(name="endDate") Date endDate
	);
}
