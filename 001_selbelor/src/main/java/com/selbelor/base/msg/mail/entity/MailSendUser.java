/*
 * One mail address row tied to a business code; MailSendUserExample filters these rows by that
 * code.
 */
package com.selbelor.base.msg.mail.entity;

/**
 * An address that the mails of one business (SendUserEnum) go to.
 */
public class MailSendUser {

    private String id;

    private String bussinessCode;

    private String email;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBussinessCode() {
        return bussinessCode;
    }

    public void setBussinessCode(String bussinessCode) {
        this.bussinessCode = bussinessCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
