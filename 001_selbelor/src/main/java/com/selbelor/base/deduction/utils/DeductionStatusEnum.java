package com.selbelor.base.deduction.utils;

/**
 * Where a deduction bill stands in the checked bill it is settled in.
 */
public enum DeductionStatusEnum {
    STATUS_UNCONFIRM(0),
    STATUS_CONFIRM(1),
    STATUS_REJECT(2),
    STATUS_ABOLISH(3);

    /**
     * Persist and compare getStatus(), not ordinal(). These numbers stay fixed if the constants
     * are reordered.
     */
    private final Integer status;

    DeductionStatusEnum(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }
}
