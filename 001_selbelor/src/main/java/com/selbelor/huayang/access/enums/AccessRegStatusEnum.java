/*
 * Registration states as Integer codes, 1 under approval and 2 effective, with getDescByCode
 * mapping a stored code to its label.
 */
package com.selbelor.huayang.access.enums;

/**
 * 访客备案的状态
 */
public enum AccessRegStatusEnum {
    APPROVAL(1, "审批中"),
    EFFECTIVE(2, "生效");

    private Integer code;
    private String desc;

    AccessRegStatusEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * An unknown or null code gives an empty string.
     */
    public static String getDescByCode(Integer code) {
        for (AccessRegStatusEnum value : AccessRegStatusEnum.values()) {
            // The argument sits on the right of equals, so a null code compares false instead of
            // throwing.
            if (value.getCode().equals(code)) {
                return value.getDesc();
            }
        }
        return "";
    }
}
