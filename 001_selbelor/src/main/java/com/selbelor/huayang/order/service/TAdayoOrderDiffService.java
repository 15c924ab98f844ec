/*
 * Declares the order-difference operations used elsewhere: paged listing of records and of
 * details, a pending count, a sync from SAP, and repair and handling of orders.
 */
package com.selbelor.huayang.order.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.order.entity.TAdayoOrderDiff;

import java.util.List;

public interface TAdayoOrderDiffService {

	/**
	 * 分页查询订单差异
	 * @param queryParams
	 * @return
	 */
	PageView<TAdayoOrderDiff> selectByPage(int pageNo, int pageSize, Boolean hasP, QueryParamWapper queryParams);

	/**
	 * OrderTaskTipGenerator passes null here for the admin login and unboxes the result to int, so
	 * returning null would throw there.
	 */
	Integer selectCount(String nickName);

	/**
	 * @description 同步sap订单差异分析表
	 * @return
	 */
	String fecthOrderdiff();

	PageView selectDetailByPage(int page, int pageSize, QueryParamWapper queryParamWapper);

	String repairOrder(List<TAdayoOrderDiff> orderDiffList);

	String handleOrder(String orderNo,String orderItemNo,String remark);
}
