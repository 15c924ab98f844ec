/*
 * Carries a list of delivery ids together with one store number; the accessors store and return
 * the list reference as given, with no null or empty check.
 */
package com.selbelor.huayang.delivery.vo;

import java.util.List;

public class ReceiveGoodDataVo {
    private List<String> deliveryIds;
    private String storeNo;

    public List<String> getDeliveryIds() {
        return deliveryIds;
    }

    public void setDeliveryIds(List<String> deliveryIds) {
        this.deliveryIds = deliveryIds;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }
}
