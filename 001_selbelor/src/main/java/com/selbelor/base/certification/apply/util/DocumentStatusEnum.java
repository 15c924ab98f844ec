/*
 * Maps each approval state to the string code stored for it, from "0" for DRAFT to "3" for
 * REJECTED.
 */
package com.selbelor.base.certification.apply.util;

/**
 * Approval states of a supplier document.
 */
public enum DocumentStatusEnum {
    DRAFT("0"),
    BEING_AUDITED("1"),
    AUDITED("2"),
    REJECTED("3");

    private final String code;

    DocumentStatusEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
