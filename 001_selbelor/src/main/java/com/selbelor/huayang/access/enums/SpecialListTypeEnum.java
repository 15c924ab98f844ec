/*
 * Special-list type codes; the single constant BAN carries code 1, the value held in the Integer
 * type field of TAdayoAccessSpecialList.
 */
package com.selbelor.huayang.access.enums;

/**
 * 赤橙黄绿名单的类型
 */
public enum SpecialListTypeEnum {
    BAN(1, "禁止名单");

    private Integer code;
    private String desc;

    SpecialListTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }
}
