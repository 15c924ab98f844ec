/*
 * Event carrying one order number for automatic pushing; the constructor's source object doubles
 * as that number.
 */
package com.selbelor.huayang.purchase.event;

import com.selbelor.base.core.event.BaseEvent;

/**
 * 订单自动推送事件，事件源为订单号
 */
public class OrderAutoPushEvent extends BaseEvent {
    private String orderNO;

    private String projectId;
    /**
     * 构造方法
     *
     * @参数 @param source    事件源
     * @参数 @param projectId 项目ID
     */
    public OrderAutoPushEvent(Object source, String projectId) {
        super(source, projectId);
        // The source must be a String or null, or this cast throws ClassCastException after the
        // base constructor has run.
        orderNO = (String) source;
    }

	public String getOrderNO() {
		return orderNO;
	}

	public void setOrderNO(String orderNO) {
		this.orderNO = orderNO;
	}
    
}
