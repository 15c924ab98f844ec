package com.selbelor.huayang.supplier.util;

/**
 * TEMP_STATUS of a supplier's SAP relation, as the change-status requests send it. Saved drafts are
 * negative (-1 assist, -2 temporary) and 0 is a relation in use.
 */
public enum TempStatusEnum {
    NORMAL("0"),
    DELETE("1"),
    ABOLISH("2");

    /**
     * Kept as a String, as the requests send it, so compare with getValue(): ABOLISH is "2", not
     * 2.
     */
    private final String value;

    TempStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
