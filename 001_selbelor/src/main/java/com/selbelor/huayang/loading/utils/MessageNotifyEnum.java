package com.selbelor.huayang.loading.utils;

/**
 * The business types of the messages the loading orders send (the code names the message
 * configuration).
 */
public enum MessageNotifyEnum {

    /**
     * The code must keep matching the message configuration it names. The name is only the Chinese
     * label.
     */
    CONFIRM_LOADING_ORDER("CONFIRM_LOADING_ORDER", "上料单确认");

    private final String code;

    private final String name;

    MessageNotifyEnum(String code, String name) {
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
