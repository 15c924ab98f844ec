package com.selbelor.base.purchase.utils;

/**
 * 采购订单确认状态
 */
public enum PurchaseOrderStatusEnum {

    UNCONFIRM(0, "未确认"),

    CONFIRM(1, "已确认");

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
