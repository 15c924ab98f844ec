package com.selbelor.base.certification.newcode.utils;

/**
 * States of a supplier's application for a new code.
 */
public enum CompanyNewCodeApplyEnum {
    /**
     * Status numbers run 0 to 4 in declaration order. Stored values depend on these numbers.
     */
    STATUS_DRAFT(0),
    STATUS_APPROVING(1),
    STATUS_APPROVE_SUCCESS(2),
    STATUS_APPROVE_FAIL(3),
    STATUS_APPLY_SAP_CODE(4);

    private final Integer status;

    CompanyNewCodeApplyEnum(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }
}
