package com.selbelor.base.certification.company.util;

/**
 * The third classification of a supplier: code stored on the company, value shown.
 */
public enum ClassificationThreeEnum {
    /**
     * The code is what the company record stores; the value is the label shown for it.
     */
    ONE("1", "一类"),
    TWO("2", "二类"),
    THREE("3", "三类"),
    FOUR("4", "四类");

    private final String code;

    private final String name;

    ClassificationThreeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the display label, held in the field named name.
     */
    public String getValue() {
        return name;
    }
}
