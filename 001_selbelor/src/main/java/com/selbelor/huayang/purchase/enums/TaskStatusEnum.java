/*
 * Lists the four stages of a purchase task in order: waiting for the buyer to send, waiting for
 * the supplier reply, waiting for buyer confirmation, and complete.
 */
package com.selbelor.huayang.purchase.enums;

/**
 * @Title: TaskStatusEnum.java
 * @Package: com.selbelor.huayang.purchase.enums
 * @Description 业务处理结果状态类型
 */
public enum TaskStatusEnum {
    UNSENT("1","待采购发送"),
    UNANSWER("2","待供应商回复"),
    UNCONFIRM("3", "待采购确认"),
    COMPLETE("4", "已完成");

    /**
     * Codes are the strings "1" to "4" in declaration order, so they do not match ordinal(), which
     * starts at 0.
     */
    private final String code;
    private final String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    TaskStatusEnum(String code, String value) {
        this.code = code;
        this.value = value;
    }

}
