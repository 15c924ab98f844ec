/*
 * Holds the single string code "1" that marks an order line as changed, with its label; no
 * constant here stands for an unchanged line.
 */
package com.selbelor.base.purchase.utils;

/**
 * 采购订单行项的更改标识
 */
public enum PurchaseOrderItemChangeStatusEnum {

    CHANGED_ITEM("1", "已变更");

    private final String value;

    private final String desc;

    PurchaseOrderItemChangeStatusEnum(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
