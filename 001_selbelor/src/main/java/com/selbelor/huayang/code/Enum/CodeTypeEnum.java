package com.selbelor.huayang.code.Enum;

/**
 * Code types of the business codes recorded in the code table.
 */
public enum CodeTypeEnum {

    /** store numbers given at Hong Kong arrival */
    HK_ARRIVAL("HK_ARRIVAL");

    /**
     * The text equals the constant name; it is the code type recorded in the code table.
     */
    private final String value;

    CodeTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
