/*
 * Pairs each receipt state of a purchase order with the integer code stored for it (1 or 2) and a
 * Chinese label for display.
 */
package com.selbelor.base.purchase.utils;

/**
 * 采购订单收货状态
 */
public enum PurchaseOrderDeliveryStatusEnum {

    /**
     * Going by its label, code 1 stands for any order not yet fully received.
     */
    RECEVIED_NONE(1, "未全部收货"),

    RECEIVED_ALL(2, "已全部收货");

    private final Integer value;

    private final String desc;

    PurchaseOrderDeliveryStatusEnum(Integer value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public Integer getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
