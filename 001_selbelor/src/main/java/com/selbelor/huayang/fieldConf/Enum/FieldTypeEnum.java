/*
 * Defines SELECT as the only field type here; its value string equals the constant name.
 */
package com.selbelor.huayang.fieldConf.Enum;

/**
 * 动态字段的类型（TAdayoFieldConf.fieldType）；选择类型的选项在 TAdayoFieldSelect
 */
public enum FieldTypeEnum {
    SELECT("SELECT");

    private String value;

    FieldTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
