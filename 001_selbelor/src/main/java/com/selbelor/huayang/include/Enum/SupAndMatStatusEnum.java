package com.selbelor.huayang.include.Enum;

/**
 * Status of an include material / supplier / pack setting (stored as a Long code).
 */
public enum SupAndMatStatusEnum {
    /**
     * Codes 0 and 1 are stored. Unlike ApprovalStatusEnum there is no reject code and no
     * code-to-text map.
     */
    UN_APPROVE(0L, "待审批"),
    APPROVED(1L, "已审批");

    private final Long code;
    private final String desc;

    SupAndMatStatusEnum(Long code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Long getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
