package com.selbelor.base.inquiry.enumclass;

/**
 * Where the quotation of an inquiry order (or of one of its items) stands.
 */
public enum InquiryQuoteStatus {
    /**
     * The codes 0 to 7 are what gets stored and filtered by with IN. Keep each number tied to its
     * state; reordering the constants alone does not change the codes.
     */
    UNQUOTED(0, "未报价"),
    QUOTED(1, "已报价"),
    QUOTE_SECTION(2, "部分报价"),
    REQUOTE(3, "重报价"),
    REQUOTED(4, "已重报"),
    ACCEPTED(5, "已接受"),
    REFUSED(6, "已拒绝"),
    AUDITING(7, "审批中");

    private final Integer code;
    private final String name;

    InquiryQuoteStatus(Integer code, String name) {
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
