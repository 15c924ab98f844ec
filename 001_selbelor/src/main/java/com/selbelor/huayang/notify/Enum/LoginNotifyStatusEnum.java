package com.selbelor.huayang.notify.Enum;

/**
 * The state of a supplier's login notice (TAdayoLoginNotifyDetail.status).
 */
public enum LoginNotifyStatusEnum {
    /** 已确认 */
    CONFIRM(1);

    /**
     * This is the value stored in the status column; only 1 is named.
     */
    private final Integer status;

    LoginNotifyStatusEnum(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }
}
