/*
 * Codes the confirmation state of a purchase order as integer 1 for unconfirmed or 2 for
 * confirmed, each with a display label.
 */
package com.selbelor.base.purchase.utils;

/**
 * 采购订单确认状态
 */
public enum PurchaseOrderStatusEnum {

    UNCONFIRM(1, "未确认"),

    CONFIRM(2, "已确认");

    private final Integer value;

    private final String desc;

    PurchaseOrderStatusEnum(Integer value, String desc) {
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
