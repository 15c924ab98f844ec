/*
 * Links one delivery order item to the purchase order item it fulfils, together with the quantity
 * delivered. All five values are set and read through plain accessors with no checks, so any may
 * be null; the quantity is a BigDecimal, so it can be summed without parsing.
 */
package com.selbelor.huayang.delivery.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * @desc: 送货订单项关联信息
 */
public class DeliveryOrderItemInfoVO implements Serializable {

    /**
     * A fixed serialization version id keeps stored or transferred instances readable after
     * recompiling.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 送货订单号
     */
    private String deliveryOrderNo;

    /**
     * 送货订单项
     */
    private String deliveryOrderItemNo;

    /**
     * 采购订单号
     */
    private String purOrderNo;

    /**
     * 采购订单项
     */
    private String purOrderItemNo;

    /**
     * 送货数量
     */
    private BigDecimal deliveryQuantity;

    public String getDeliveryOrderNo() {
        return deliveryOrderNo;
    }

    public void setDeliveryOrderNo(String deliveryOrderNo) {
        this.deliveryOrderNo = deliveryOrderNo;
    }

    public String getDeliveryOrderItemNo() {
        return deliveryOrderItemNo;
    }

    public void setDeliveryOrderItemNo(String deliveryOrderItemNo) {
        this.deliveryOrderItemNo = deliveryOrderItemNo;
    }

    public String getPurOrderNo() {
        return purOrderNo;
    }

    public void setPurOrderNo(String purOrderNo) {
        this.purOrderNo = purOrderNo;
    }

    public String getPurOrderItemNo() {
        return purOrderItemNo;
    }

    public void setPurOrderItemNo(String purOrderItemNo) {
        this.purOrderItemNo = purOrderItemNo;
    }

    /**
     * Returns null when the quantity was never set, so callers summing quantities must handle that
     * case before calling BigDecimal.add.
     */
    public BigDecimal getDeliveryQuantity() {
        return deliveryQuantity;
    }

    public void setDeliveryQuantity(BigDecimal deliveryQuantity) {
        this.deliveryQuantity = deliveryQuantity;
    }
}
