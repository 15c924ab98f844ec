package com.selbelor.base.inquiry.enumclass;

/**
 * What a template's property definitions (and the values stored for them) belong to: the order items
 * or the items' details.
 */
public enum PropertyDefTplType {
    ORDER_ITEM("ORDER_ITEM", "报价单行"),
    /**
     * The constant name and its code differ: the stored tplType is "ORDER_DETAIL". Look values up
     * by code, not by valueOf on the stored text.
     */
    ORDER_DETAIL_TYPE("ORDER_DETAIL", "报价单行明细");

    private final String code;
    private final String name;

    PropertyDefTplType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
