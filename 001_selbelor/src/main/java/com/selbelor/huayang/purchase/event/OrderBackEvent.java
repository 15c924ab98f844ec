/*
 * Spring application event for writing purchase order results back; it carries a list of
 * ReceiveOrderEventVO, and the single-item constructor wraps its argument in a one-element list so
 * listeners read a list either way.
 */
package com.selbelor.huayang.purchase.event;

import com.selbelor.huayang.purchase.entity.ReceiveOrderEventVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.ApplicationEvent;

/**
 * 采购订单反写事件
 */
public class OrderBackEvent extends ApplicationEvent {

    private static final long serialVersionUID = 1L;

    /**
     * 采购订单相关信息
     */
    private List<ReceiveOrderEventVO> receiveOrderEventList;

    /**
     * 构造方法
     */
    public OrderBackEvent(ReceiveOrderEventVO receiveOrderEventVO) {
        // The single VO, not the wrapping list, becomes the event source, so getSource() returns a
        // different type depending on the constructor used.
        super(receiveOrderEventVO);
        receiveOrderEventList = new ArrayList<ReceiveOrderEventVO>(1);
        receiveOrderEventList.add(receiveOrderEventVO);
    }

    public OrderBackEvent(List<ReceiveOrderEventVO> receiveOrderEventList) {
        super(receiveOrderEventList);
        // The caller's list is kept by reference, so later changes to it show through
        // getReceiveOrderEventList().
        this.receiveOrderEventList = receiveOrderEventList;
    }

    /**
     * 获取事件数据
     *
     * @参数 @return
     */
    public List<ReceiveOrderEventVO> getReceiveOrderEventList() {
        return receiveOrderEventList;
    }

    /**
     * 设置事件数据
     *
     * @参数 @param receiveOrderEventList
     */
    public void setReceiveOrderEventList(
            List<ReceiveOrderEventVO> receiveOrderEventList) {
        this.receiveOrderEventList = receiveOrderEventList;
    }


}
