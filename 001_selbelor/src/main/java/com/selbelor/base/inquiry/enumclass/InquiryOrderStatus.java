package com.selbelor.base.inquiry.enumclass;

/**
 * Where an inquiry order stands: only a published one is open for quotations.
 */
public enum InquiryOrderStatus {
    /**
     * Code 1, stored in PurOrder.inquiryOrderStatus. Compare with equals, not ==.
     */
    PUBLISHED(1, "已发布");

    private final Integer code;
    private final String name;

    InquiryOrderStatus(Integer code, String name) {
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
