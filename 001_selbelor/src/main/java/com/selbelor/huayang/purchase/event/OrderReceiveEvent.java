/*
 * Event for sending or withdrawing orders, holding ReceiveOrderEventVO items as a list; the
 * single-item constructor wraps its argument into a one-element list.
 */
package com.selbelor.huayang.purchase.event;

import com.selbelor.base.core.event.BaseEvent;
import com.selbelor.huayang.purchase.entity.ReceiveOrderEventVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单（发送/撤回）事件
 */
public class OrderReceiveEvent extends BaseEvent {

	private static final long serialVersionUID = 1L;

	/**
     * 订单相关信息
     */
    private List<ReceiveOrderEventVO> receiveOrderEventList;

    /**
     * 构造
     */
    public OrderReceiveEvent(ReceiveOrderEventVO receiveOrderEventVO) {
        // The lone VO itself is passed up as the event source, while the list field holds it too.
        super(receiveOrderEventVO);
        // Capacity 1 fits the single element added next.
        receiveOrderEventList = new ArrayList<ReceiveOrderEventVO>(1);
        receiveOrderEventList.add(receiveOrderEventVO);
    }

    public OrderReceiveEvent(List<ReceiveOrderEventVO> receiveOrderEventList) {
        super(receiveOrderEventList);
        // The given list is stored as is, not copied, so the caller and listeners share it.
        this.receiveOrderEventList = receiveOrderEventList;
    }

    /**
     * 获取事件数据
     */
    public List<ReceiveOrderEventVO> getReceiveOrderEventList() {
        return receiveOrderEventList;
    }

    /**
     * 设置事件数据
     */
    public void setReceiveOrderEventList(
            List<ReceiveOrderEventVO> receiveOrderEventList) {
        this.receiveOrderEventList = receiveOrderEventList;
    }


}
