package com.selbelor.base.inquiry.entity;

/**
 * A price of the same material from another supplier, shown beside an order item (混供价格).
 */
public class MaterielParity {

    private String id;

    /**
     * The order item this price is shown beside. Rows with that item's id are set into its
     * materielParitys.
     */
    private String orderItemId;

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
}
