/*
 * Lists the visitor types under codes 1 to 13, each with a Chinese description and an English
 * description. Only SUPPLIER has a non-empty English text.
 */
package com.selbelor.huayang.access.enums;

public enum AccessTypeEnum {
    SUPPLIER(1, "供应商", "supplier"),
    CUSTOM(2, "客户", ""),
    INTERVIEW_OR_EMPLOYMENT(3, "面试/入职", ""),
    GROUP_COMPANY(4, "集团公司", ""),
    GOVERNMENT(5, "政府部门", ""),
    SCHOOL_OR_GROUP(6, "学校/团体", ""),
    PERSONNEL_REASON(7, "因私来访", ""),
    EXPRESS(8, "快递", ""),
    BUILD(9, "施工", ""),
    REWORK(10, "返工", ""),
    PROCESSOR(11, "加工商", ""),
    TRANSPORTER(12, "运输商", ""),
    OTHER(13, "其它", "");

    private Integer code;
    private String desc;
    private String enDesc;

    AccessTypeEnum(Integer code, String desc, String enDesc) {
        this.code = code;
        this.desc = desc;
        this.enDesc = enDesc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getEnDesc() {
        return enDesc;
    }

    /**
     * Returns the Chinese description for the first constant whose code equals the argument. It
     * returns an empty string when nothing matches, including a null code.
     */
    public static String getDescByCode(Integer code) {
        for (AccessTypeEnum value : AccessTypeEnum.values()) {
            if (value.getCode().equals(code)) {
                return value.getDesc();
            }
        }
        return "";
    }
}
