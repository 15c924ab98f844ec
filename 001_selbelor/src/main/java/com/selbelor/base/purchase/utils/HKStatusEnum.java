package com.selbelor.base.purchase.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Where an invoice order stands on its way through Hong Kong: not arrived, arrived, on a loading order.
 */
public enum HKStatusEnum {

    UN_HK(0, "未到港"),

    HK(1, "已到港"),

    ON_LOADING(2, "上料中");

    public static final Map<Integer, String> mapping = new HashMap<>();

    static {
        // Built once from values() after the constants exist. For example, mapping.get(2) gives
        // "上料中", and an unknown code gives null.
        for (HKStatusEnum status : values()) {
            mapping.put(status.value, status.desc);
        }
    }

    private final Integer value;

    private final String desc;

    HKStatusEnum(Integer value, String desc) {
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
