/*
 * Each constant carries a lowercase type string, invoice or delivery, which getType returns.
 */
package com.selbelor.huayang.include.Enum;

public enum AutoCreateDeliveryNewTypeEnum {
    INVOICE("invoice"),
    DELIVERY("delivery");

    private final String type;

    AutoCreateDeliveryNewTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
