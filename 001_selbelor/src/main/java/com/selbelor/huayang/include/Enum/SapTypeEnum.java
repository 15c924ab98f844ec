/*
 * Each constant carries the string invoice or delivery, which getType returns.
 */
package com.selbelor.huayang.include.Enum;

public enum SapTypeEnum {
    INVOICE("invoice"),
    DELIVERY("delivery");

    private final String type;

    SapTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
