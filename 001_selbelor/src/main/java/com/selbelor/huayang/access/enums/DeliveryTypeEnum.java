/*
 * Delivery method codes; only express delivery, code 2, is defined, and only its Integer value is
 * exposed.
 */
package com.selbelor.huayang.access.enums;

/**
 * 送货方式（来访申请、一人一车一码）
 */
public enum DeliveryTypeEnum {
    EXPRESS_DELIVERY(2, "快递");

    private Integer value;
    private String desc;

    DeliveryTypeEnum(Integer value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public Integer getValue() {
        return value;
    }
}
