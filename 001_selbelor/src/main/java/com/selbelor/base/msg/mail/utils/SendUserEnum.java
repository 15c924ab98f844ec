package com.selbelor.base.msg.mail.utils;

/**
 * The businesses whose mails go to the fixed addresses of T_MAIL_SEND_USER (BUSSINESS_CODE = key).
 */
public enum SendUserEnum {
    /** 香港上料通知（K3） */
    INVOICE_K3("INVOICE_K3");

    /**
     * The BUSSINESS_CODE value matched in T_MAIL_SEND_USER. Changing it stops the stored addresses
     * from matching.
     */
    private final String key;

    SendUserEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
