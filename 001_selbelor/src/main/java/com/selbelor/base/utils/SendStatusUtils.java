package com.selbelor.base.utils;

/**
 * Send status of a document to the supplier, stored as its code.
 */
public enum SendStatusUtils {

    /**
     * Only the code is stored, so keep each constant's code unchanged when adding or reordering.
     */
    UN_SEND(0, "未发送"),
    SENDED(1, "已发送"),
    CHANGED_SENDED(2, "变更已发送");

    private final Integer code;
    private final String name;

    SendStatusUtils(Integer code, String name) {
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
