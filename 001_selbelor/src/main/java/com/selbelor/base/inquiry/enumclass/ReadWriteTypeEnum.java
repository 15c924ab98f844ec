package com.selbelor.base.inquiry.enumclass;

/**
 * What a side (supplier: readType, purchaser: purReadType) may do with a template property; only
 * properties it may both read and write go into its Excel files.
 */
public enum ReadWriteTypeEnum {
    /**
     * Code 2 means read and write. OrderItemExcelUtils keeps only properties whose purReadType
     * equals it.
     */
    BOTH_TYPE(2, "可读可写");

    private final Integer code;
    private final String name;

    ReadWriteTypeEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
