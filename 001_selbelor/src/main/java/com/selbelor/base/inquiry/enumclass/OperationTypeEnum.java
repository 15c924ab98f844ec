/*
 * Pairs each operation with an Integer code from 1 to 3 and a Chinese display name; compare codes
 * with equals, since they are Integer objects.
 */
package com.selbelor.base.inquiry.enumclass;

/**
 * What the buyer did with a quoted item.
 */
public enum OperationTypeEnum {
    ACCEPTED(1, "已接受"),
    REFUSED(2, "已拒绝"),
    BATCH_RE_QUOTE(3, "重报价");

    private final Integer code;
    private final String name;

    OperationTypeEnum(Integer code, String name) {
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
