/*
 * Maps delivery status codes to descriptions. The static block fills mapping after every constant
 * exists, so mapping.get(2) gives ONWAY's description and an unknown code such as 4 gives null.
 */
package com.selbelor.base.purchase.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 发货状态:1 未发货，2 在途，3 收货
 */
public enum DeliveryStatusEnum {

    UN_SENT(1, "未发货"),

    ONWAY(2, "在途"),

    ALL_RECEIVED(3, "收货");

    public static final Map<Integer, String> mapping = new HashMap<>();

    static {
        for (DeliveryStatusEnum status : values()) {
            mapping.put(status.value, status.desc);
        }
    }

    private final Integer value;

    private final String desc;

    DeliveryStatusEnum(Integer value, String desc) {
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
