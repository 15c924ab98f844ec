package com.selbelor.base.checked.utils;

/**
 * Where a checked bill (and its items) stands with the purchaser. Items of a rejected or abolished
 * bill may be taken into a new bill again.
 */
public enum CheckedBillConfirmStatusEnum {
    /**
     * These numbers are stored in the confirmStatus of bills and items, so each must keep its
     * value. desc is a Chinese label.
     */
    STATUS_UN_CONFIRM(0, "未确认"),
    STATUS_CONFIRM(1, "已确认"),
    STATUS_REJECT(2, "已拒绝"),
    STATUS_ABOLISH(3, "已作废");

    private final Integer status;

    private final String desc;

    CheckedBillConfirmStatusEnum(Integer status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    public Integer getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }
}
