/*
 * One business condition row of a supplier quotation order, which holds only its currency here.
 */
package com.selbelor.base.inquiry.entity;

/**
 * The business conditions a supplier quotes an inquiry under (currency...).
 */
public class InquiryBusiCondition {

    private String id;

    /**
     * The id of the InquirySupOrder it belongs to; SupViewDetailCommand selects conditions by this
     * column.
     */
    private String supOrderId;

    private String currency;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSupOrderId() {
        return supOrderId;
    }

    public void setSupOrderId(String supOrderId) {
        this.supOrderId = supOrderId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
