/*
 * Lists the data types a dynamic field can belong to; each constant's value string equals its own
 * name.
 */
package com.selbelor.huayang.fieldConf.Enum;

/**
 * 动态字段所属的数据类型（TAdayoFieldConf.dataType）
 */
public enum FieldDataTypeEnum {
    APQP_HEAD("APQP_HEAD"),
    PPAP_HEAD("PPAP_HEAD");

    private String value;

    FieldDataTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
