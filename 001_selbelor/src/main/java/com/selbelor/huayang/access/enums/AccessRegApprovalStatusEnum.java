/*
 * Approval states of a visitor registration as Integer codes 0, 1 and 2 with labels;
 * getDescByStatus turns a stored code back into its label.
 */
package com.selbelor.huayang.access.enums;

/**
 * 访客备案的审批状态
 */
public enum AccessRegApprovalStatusEnum {
    NOT_APPROVED(0, "审批未通过"),
    APPROVING(1, "审批中"),
    APPROVAL_SUCCESS(2, "审批通过");

    private Integer status;
    private String desc;

    AccessRegApprovalStatusEnum(Integer status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    public Integer getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * An unknown or null status gives an empty string.
     */
    public static String getDescByStatus(Integer status) {
        for (AccessRegApprovalStatusEnum value : AccessRegApprovalStatusEnum.values()) {
            // Calling equals on the constant's non-null code, not on the argument, keeps a null
            // status from throwing.
            if (value.getStatus().equals(status)) {
                return value.getDesc();
            }
        }
        return "";
    }
}
