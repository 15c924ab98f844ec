/*
 * Plain holder for one shipped quantity of an item under a delivery order number and company code,
 * with its own id and an oaId. Fields start null and the accessors pass values through unchecked.
 */
package com.selbelor.huayang.delivery.entity;

import java.math.BigDecimal;
import java.util.Date;

public class DeliveryToSup {
    private String id;
    private String deliveryOrderNo;
    /**
     * Mutable Date kept by reference; edits to the caller's object change this value too.
     */
    private Date shippingDate;
    /**
     * Exact decimal; use compareTo to compare amounts, since equals also compares scale.
     */
    private BigDecimal qty;
    private String adayoItemCode;
    private String companyCode;
    private String oaId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeliveryOrderNo() {
        return deliveryOrderNo;
    }

    public void setDeliveryOrderNo(String deliveryOrderNo) {
        this.deliveryOrderNo = deliveryOrderNo;
    }

    public Date getShippingDate() {
        return shippingDate;
    }

    public void setShippingDate(Date shippingDate) {
        this.shippingDate = shippingDate;
    }

    public BigDecimal getQty() {
        return qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public String getAdayoItemCode() {
        return adayoItemCode;
    }

    public void setAdayoItemCode(String adayoItemCode) {
        this.adayoItemCode = adayoItemCode;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getOaId() {
        return oaId;
    }

    /**
     * Stored as given; null or empty values are accepted.
     */
    public void setOaId(String oaId) {
        this.oaId = oaId;
    }
}
