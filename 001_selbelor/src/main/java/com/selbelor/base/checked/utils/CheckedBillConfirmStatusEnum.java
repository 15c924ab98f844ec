package com.selbelor.base.checked.utils;

/**
 * Whether a checked bill item is confirmed.
 */
public enum CheckedBillConfirmStatusEnum {
    STATUS_UN_CONFIRM(0),
    STATUS_CONFIRM(1);

    private final Integer status;

    CheckedBillConfirmStatusEnum(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }
}
