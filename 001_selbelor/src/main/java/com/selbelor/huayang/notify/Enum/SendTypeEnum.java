package com.selbelor.huayang.notify.Enum;

/**
 * Who a notice (TAdayoNotify.sendType) is shown to.
 */
public enum SendTypeEnum {
    /** 全部 */
    ALL(0),
    /** 用户 */
    USER(1);

    /**
     * The value stored in sendType: 0 for all, 1 for users.
     */
    private final Integer value;

    SendTypeEnum(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
