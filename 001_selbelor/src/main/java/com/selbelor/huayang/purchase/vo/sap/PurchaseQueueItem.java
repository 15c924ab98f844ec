/*
 * Mutable pair of a key id and an order number, both strings, with no validation and no
 * Serializable support.
 */
package com.selbelor.huayang.purchase.vo.sap;

public class PurchaseQueueItem {

    private String keyId;
    private String orderNo;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
