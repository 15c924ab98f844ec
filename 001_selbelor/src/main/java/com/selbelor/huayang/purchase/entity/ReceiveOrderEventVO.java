/*
 * Carries one receipt event as four values set once in the constructor. With no setters it cannot
 * be changed afterwards, though the returned Date is the stored object and can be changed in
 * place.
 */
package com.selbelor.huayang.purchase.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One receipt (or its reversal) of an order line: when, from which supplier, which material, how much.
 */
public class ReceiveOrderEventVO {

    private Date receiveDate;

    private String supplierId;

    private String materialNo;

    private BigDecimal receiveQuatity;

    /**
     * Values are stored as given, without null checks.
     */
    public ReceiveOrderEventVO(Date receiveDate, String supplierId, String materialNo, BigDecimal receiveQuatity) {
        this.receiveDate = receiveDate;
        this.supplierId = supplierId;
        this.materialNo = materialNo;
        this.receiveQuatity = receiveQuatity;
    }

    public Date getReceiveDate() {
        return receiveDate;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getMaterialNo() {
        return materialNo;
    }

    public BigDecimal getReceiveQuatity() {
        return receiveQuatity;
    }
}
