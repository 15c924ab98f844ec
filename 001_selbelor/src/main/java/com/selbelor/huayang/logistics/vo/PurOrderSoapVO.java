package com.selbelor.huayang.logistics.vo;

import com.selbelor.base.purchase.entity.PurchaseOrder;

import java.io.Serializable;
import java.util.List;

/**
 * SOAP result holding a message and the purchase orders found for a logistic or delivery number.
 */
public class PurOrderSoapVO implements Serializable {

    /**
     * A fixed serial version keeps serialized results readable while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    private String message;

    /**
     * Null until set. The setter keeps the given list itself rather than a copy.
     */
    private List<PurchaseOrder> items;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<PurchaseOrder> getItems() {
        return items;
    }

    public void setItems(List<PurchaseOrder> items) {
        this.items = items;
    }
}
