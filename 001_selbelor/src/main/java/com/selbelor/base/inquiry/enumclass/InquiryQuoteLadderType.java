package com.selbelor.base.inquiry.enumclass;

/**
 * How an item is quoted: one price, or a price per quantity step.
 */
public enum InquiryQuoteLadderType {
    /**
     * Code 0 is one price for any quantity. Code 1 is a price per quantity step, kept as
     * InquiryQuoteLadder rows.
     */
    CONVENTIONAL_QUOTE(0, "常规报价"),
    LADDER_QUOTE(1, "阶梯报价");

    private final Integer code;
    private final String name;

    InquiryQuoteLadderType(Integer code, String name) {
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
