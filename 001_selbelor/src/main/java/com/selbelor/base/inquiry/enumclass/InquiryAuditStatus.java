package com.selbelor.base.inquiry.enumclass;

/**
 * Where the approval of an inquiry order's result stands.
 */
public enum InquiryAuditStatus {
    /**
     * Code 0, stored in PurOrder.auditStatus. Codes are Integer objects, so compare them with
     * equals.
     */
    UNAUDITED(0, "未审核");

    private final Integer code;
    private final String name;

    InquiryAuditStatus(Integer code, String name) {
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
