/*
 * Lists the lifecycle statuses of a visitor application under codes 1 to 10. Two of the
 * descriptions are format templates that need a company name filled in.
 */
package com.selbelor.huayang.access.enums;

public enum AccessStatusEnum {
    NOT_SUBMIT(1, "未提交"),
    VISITOR_TIME_CHANGE(2, "行程修改，请联系%s审批"),
    APPROVER_TIME_CHANGE(3, "行程修改，请确认后再提交"),
    REG_APPROVAL(4, "备案待批，请联系%s审批"),
    NAME_LIST_CHANGE(5, "名单修改，请确认后再提交"),
    HUAYANG_PENDING_APPROVAL(6, "待示例公司审批"),
    HUAYANG_APPROVAL_SUCCESS(7, "示例公司已审批，欢迎光临！"),
    ACCESS_EXPIRED(8, "访客申请过期"),
    FINISH(9, "访客申请结束"),
    ACCESS_DENIED(10, "访问被拒绝");

    private Integer code;
    private String desc;

    AccessStatusEnum(Integer code, String desc) {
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
     * companyName is used only for codes 2 and 4. For any unmatched or null code the method
     * returns an empty string.
     */
    public static String getDescByCode(Integer code, String companyName) {
        for (AccessStatusEnum value : AccessStatusEnum.values()) {
            if (value.getCode().equals(code)) {
                // This comparison runs only after equals matched, so code is not null when unboxed
                // here. For example, code 4 with company "X" returns the REG_APPROVAL text with %s
                // replaced by "X".
                if (code == 2 || code == 4) {
                    return String.format(value.getDesc(), companyName);
                }
                return value.getDesc();
            }
        }
        return "";
    }
}
