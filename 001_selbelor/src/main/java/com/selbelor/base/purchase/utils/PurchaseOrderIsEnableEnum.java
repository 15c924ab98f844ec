/*
 * Maps the deletion flag of an order line to an integer code, 0 deleted, 1 in force, 2 frozen,
 * each with a display label.
 */
package com.selbelor.base.purchase.utils;

/**
 * 采购订单行项的删除标识 (SAP LOEKZ)
 */
public enum PurchaseOrderIsEnableEnum {

    DELETED(0, "已删除"),

    ENABLE(1, "生效"),

    FREEZE(2, "冻结");

    private final Integer value;

    private final String desc;

    PurchaseOrderIsEnableEnum(Integer value, String desc) {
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
