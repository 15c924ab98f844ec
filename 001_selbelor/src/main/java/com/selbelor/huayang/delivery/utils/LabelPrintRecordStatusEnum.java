/*
 * Maps the two print states of a label record to the integer codes 0 and 1, each paired with a
 * Chinese description that getDesc returns.
 */
package com.selbelor.huayang.delivery.utils;

/**
 * Whether a label print record has been printed.
 */
public enum LabelPrintRecordStatusEnum {

    UN_PRINT(0, "未打印"),

    PRINTED(1, "已打印");

    private final Integer value;

    private final String desc;

    LabelPrintRecordStatusEnum(Integer value, String desc) {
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
