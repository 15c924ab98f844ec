/*
 * Holds a message text, one LogisticOrder and a list of LogisticOrder records as one serializable
 * object; the class sets no rule on which of the single order or the list is filled.
 */
package com.selbelor.huayang.logistics.vo;

import com.selbelor.huayang.logistics.entity.LogisticOrder;

import java.io.Serializable;
import java.util.List;

public class LogisticOrderSoapVO implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String message;
	
	private LogisticOrder logisticOrder;
	//表示单号下的详细物流信息
	private List<LogisticOrder> orders;
	
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public LogisticOrder getLogisticOrder() {
		return logisticOrder;
	}

	public void setLogisticOrder(LogisticOrder logisticOrder) {
		this.logisticOrder = logisticOrder;
	}

	public List<LogisticOrder> getOrders() {
		return orders;
	}

	public void setOrders(List<LogisticOrder> orders) {
		this.orders = orders;
	}

}
