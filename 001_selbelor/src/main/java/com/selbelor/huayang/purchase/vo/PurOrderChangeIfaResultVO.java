/*
 * Carries, for one order line identified by order number and item number, freezeQuantity,
 * onwayQuantity, receivedQuantity and agreeCancelQuantity, a finish flag and a remark. Every field
 * is plain, unchecked and null until set.
 */
package com.selbelor.huayang.purchase.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * What an order line stands at, and the cancellation the supplier agreed to.
 */
public class PurOrderChangeIfaResultVO implements Serializable {
    /**
     * Fixed so the serialized form does not rest on a hash of the class layout.
     */
    private static final long serialVersionUID = 1L;

    private String orderNo;

    private String orderItemNo;

    /**
     * Quantities are BigDecimal and may be null; compare them with compareTo, as equals also
     * checks scale.
     */
    private BigDecimal freezeQuantity;

    private BigDecimal onwayQuantity;

    private BigDecimal receivedQuantity;

    /**
     * The finish flag is a String, not a boolean, so tests on it compare text and must handle
     * null.
     */
    private String finishFlag;

    private BigDecimal agreeCancelQuantity;

    private String remark;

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

    public BigDecimal getFreezeQuantity() {
        return freezeQuantity;
    }

    public void setFreezeQuantity(BigDecimal freezeQuantity) {
        this.freezeQuantity = freezeQuantity;
    }

    public BigDecimal getOnwayQuantity() {
        return onwayQuantity;
    }

    public void setOnwayQuantity(BigDecimal onwayQuantity) {
        this.onwayQuantity = onwayQuantity;
    }

    public BigDecimal getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(BigDecimal receivedQuantity) {
        this.receivedQuantity = receivedQuantity;
    }

    public String getFinishFlag() {
        return finishFlag;
    }

    public void setFinishFlag(String finishFlag) {
        this.finishFlag = finishFlag;
    }

    public BigDecimal getAgreeCancelQuantity() {
        return agreeCancelQuantity;
    }

    public void setAgreeCancelQuantity(BigDecimal agreeCancelQuantity) {
        this.agreeCancelQuantity = agreeCancelQuantity;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
