/*
 * Holds one order line's quantities as BigDecimal so amounts keep exact decimal values; the class
 * only stores and returns them and does no arithmetic between them.
 */
package com.selbelor.huayang.order.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An order line as SAP holds it (kept in T_SAP_ORDER_ITEM): ordered (menge), received (wemng) and still to receive (unpaid).
 */
public class SapOrderItem implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized objects readable after compatible changes such as
     * an added field.
     */
    private static final long serialVersionUID = 1L;

    private String id;

    private String orderNo;

    private String orderItemNo;

    /**
     * menge, wemng and unpaid are boxed BigDecimal values and stay null until set, so callers must
     * check for null before calling compareTo or subtract on them.
     */
    private BigDecimal menge;

    private BigDecimal wemng;

    private BigDecimal unpaid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public BigDecimal getMenge() {
        return menge;
    }

    public void setMenge(BigDecimal menge) {
        this.menge = menge;
    }

    public BigDecimal getWemng() {
        return wemng;
    }

    public void setWemng(BigDecimal wemng) {
        this.wemng = wemng;
    }

    public BigDecimal getUnpaid() {
        return unpaid;
    }

    public void setUnpaid(BigDecimal unpaid) {
        this.unpaid = unpaid;
    }
}
