/*
 * Holds each order type's letter code and its description. Unlike DeliveryStatusEnum it keeps no
 * map, so finding a type by its code means scanning values().
 */
package com.selbelor.base.purchase.utils;

/**
 * 类型：D为送货单，I为invoice单
 */
public enum DeliveryTypeEnum {

    DELIVERY("D", "送货单"),

    INVOICE("I", "invoice单");

    private final String value;

    private final String desc;

    DeliveryTypeEnum(String value, String desc) {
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
