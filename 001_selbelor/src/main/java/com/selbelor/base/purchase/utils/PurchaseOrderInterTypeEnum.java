package com.selbelor.base.purchase.utils;

/**
 * 国际类型 of a purchase order (SAP EMNFR): mainland or for Hong Kong
 */
public enum PurchaseOrderInterTypeEnum {

    FOR_MAINLAN("1", "国内"),

    FOR_HK("3", "香港");

    /**
     * A String code, so compare it with equals. Only "1" and "3" have members, and no member has
     * "2".
     */
    private final String value;

    private final String desc;

    PurchaseOrderInterTypeEnum(String value, String desc) {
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
