package com.selbelor.base.inquiry.entity;

import java.math.BigDecimal;

/**
 * One quantity step of a stepped quotation of an order item: the untaxed unit price from the start
 * quantity on.
 */
public class InquiryQuoteLadder {

    private String id;

    /**
     * The OrderItemM001 these steps belong to.
     */
    private String orderItemId;

    /**
     * A step holds until the next step's start. With steps from 0 at 1.20 and from 100 at 1.00,
     * 150 units are priced at 1.00 each.
     */
    private BigDecimal quantityStart;

    private BigDecimal untaxedUnitPrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public BigDecimal getQuantityStart() {
        return quantityStart;
    }

    public void setQuantityStart(BigDecimal quantityStart) {
        this.quantityStart = quantityStart;
    }

    public BigDecimal getUntaxedUnitPrice() {
        return untaxedUnitPrice;
    }

    public void setUntaxedUnitPrice(BigDecimal untaxedUnitPrice) {
        this.untaxedUnitPrice = untaxedUnitPrice;
    }
}
