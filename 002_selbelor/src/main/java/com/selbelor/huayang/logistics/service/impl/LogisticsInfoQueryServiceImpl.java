/*
 * Exposes logistic order lookups as a SOAP web service over LogisticOrderService. Results are
 * wrapped in value objects that carry a message, so no match or a bad type is reported in the
 * message instead of thrown. queryLogisticInfo and queryPurchaseInfo accept type "E" or "D" and
 * pass it through. queryLogisticList filters by creation time within a bounded window and by an
 * optional order number.
 */
package com.selbelor.huayang.logistics.service.impl;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.huayang.logistics.entity.LogisticOrder;
import com.selbelor.huayang.logistics.entity.LogisticOrderExample;
import com.selbelor.huayang.logistics.service.LogisticOrderService;
import com.selbelor.huayang.logistics.service.LogisticsInfoQueryService;
import com.selbelor.huayang.logistics.vo.LogisticOrderSoapVO;
import com.selbelor.huayang.logistics.vo.PurOrderSoapVO;

import java.util.Date;
import java.util.List;

import javax.jws.WebService;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("logisticsInfoQueryService")
@WebService(name = "logisticsInfoQueryService", serviceName = "logisticsInfoQueryService", 
		targetNamespace = "http://service.logistics.huayang.selbelor.com/",
		endpointInterface = "com.selbelor.huayang.logistics.service.LogisticsInfoQueryService")
public class LogisticsInfoQueryServiceImpl implements LogisticsInfoQueryService {
	
	@Autowired
	private LogisticOrderService logisticOrderService;
	
	@Override
	public LogisticOrderSoapVO queryLogisticInfo(String number, String type) {
		LogisticOrderSoapVO vo = new LogisticOrderSoapVO();
		// A null type throws NullPointerException from the switch instead of reaching default.
		switch (type){
			case "E":
			case "D":{
				LogisticOrder order = logisticOrderService.queryLogisticOrder(number,type);
				if (order == null) {
					vo.setMessage("没有找到相应信息");
				} else {
					vo.setMessage("success");
					vo.setLogisticOrder(order);
				}
				break;
			}
			default:{
				vo.setMessage("传入的类型[type]参数不对");
			}
		}
		return vo;
	}
	
	@Override
	public PurOrderSoapVO queryPurchaseInfo(String number, String type) {
		PurOrderSoapVO vo = new PurOrderSoapVO();
		switch (type){
			case "E":
			case "D":{
				List<PurchaseOrder> orders = logisticOrderService.queryPurchaseOrder(number, type);
				// queryPurchaseOrder returns an empty list for no match, so the empty check is
				// what reports "not found".
				if (orders == null || orders.isEmpty()) {
					vo.setMessage("没有找到相应信息");
				} else {
					vo.setMessage("success");
					vo.setItems(orders);
				}
				break;
			}
			default:{
				vo.setMessage("传入的类型[type]参数不对");
			}
		}
		return vo;
	}
	
	@Override
	public ResponseResult<LogisticOrderSoapVO> queryLogisticList(String number, Date beginDate, Date endDate) {
		// Both dates are required, and unlike the other methods, a bad input here throws instead
		// of setting a message.
		if (beginDate == null || endDate == null){
			throw new CommonException("开始时间与结束时间必填");
		}
		// Spans up to exactly 30 days pass: with begin at day 0 and end at day 30, begin plus 30
		// days equals end and compareTo gives 0. An end one millisecond later is rejected. An end
		// before begin is not caught by this check.
		if (DateUtils.addDays(beginDate,30).compareTo(endDate) < 0){
			throw new CommonException("查询的时间间隔须小于30天");
		}

		LogisticOrderExample example = new LogisticOrderExample();
		LogisticOrderExample.Criteria criteria = example.createCriteria();
		criteria.andCreateTimeBetween(beginDate,endDate);
		if (StringUtils.isNotBlank(number)){
			criteria.andLogisticOrderNoEqualTo(number);
		}

		LogisticOrderSoapVO result = new LogisticOrderSoapVO();
		// Goes through the cached queryAllObjByExample, so the result is cached under a key
		// generated from this example.
		result.setOrders(logisticOrderService.queryAllObjByExample(example));

		return ResponseResult.success(result);
	}

}
