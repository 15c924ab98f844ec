/*
 * Four approval states with codes 0 to 3 in declaration order; getCode gives the stored value,
 * getName the display text.
 */
package com.selbelor.base.utils;

/**
 * Approval status of a document, stored as its code.
 */
public enum DocumentStatusUtils {

    NOT_AUDITED(0, "未审核"),
    BEING_AUDITED(1, "审核中"),
    AUDITED(2, "已审核"),
    DISMISSAL(3, "驳回");

    private final Integer code;
    private final String name;

    DocumentStatusUtils(Integer code, String name) {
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
