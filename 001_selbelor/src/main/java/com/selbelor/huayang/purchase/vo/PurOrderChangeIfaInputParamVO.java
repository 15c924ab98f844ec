/*
 * Carries the key of one order line, an order number and an item number, both Strings with plain
 * getters and setters and no checks, so either may be null.
 */
package com.selbelor.huayang.purchase.vo;

import java.io.Serializable;

/**
 * One order line asked about: order number and line number.
 */
public class PurOrderChangeIfaInputParamVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderNo;

    private String orderItemNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderItemNo() {
        return orderItemNo;
    }

    public void setOrderItemNo(String orderItemNo) {
        this.orderItemNo = orderItemNo;
    }
}
