/*
 * Lists the visit reasons under integer codes 1 to 13, each with a Chinese description. The expiry
 * job compares an application's reason against DELIVERY's code to choose its handling.
 */
package com.selbelor.huayang.access.enums;

public enum AccessReasonEnum {
    VISIT_REVIEW(1, "参观审核"),
    GOVERNMENT_VISIT(2, "政府审核"),
    INTERVIEW_OR_EMPLOYMENT(3, "面试/入职"),
    SUPERIOR_GUIDANCE(4, "上级指导"),
    BUSINESS(5, "业务洽谈"),
    DELIVERY(6, "交货"),
    PROCESSOR_PICK_MATERIAL(7, "加工商领料"),
    TRANSPORTER_TAKE_GOODS(8, "运输商提货"),
    REWORK(9, "返工"),
    BUILD(10, "施工"),
    MEETING(11, "会议"),
    EXPRESS(12, "快递"),
    OTHER(13, "其它");

    private Integer code;
    private String desc;

    AccessReasonEnum(Integer code, String desc) {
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
     * Scans the constants in order and returns the description of the first code that matches. It
     * returns an empty string, not null, for an unknown or null code, because equals on a
     * constant's code never matches null.
     */
    public static String getDescByCode(Integer code) {
        for (AccessReasonEnum value : AccessReasonEnum.values()) {
            if (value.getCode().equals(code)) {
                return value.getDesc();
            }
        }
        return "";
    }
}
