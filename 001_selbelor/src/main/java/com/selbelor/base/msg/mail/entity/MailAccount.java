package com.selbelor.base.msg.mail.entity;

/**
 * A mail account: the address of a user or company, and for senders the SMTP server and the password (DES).
 * isDefault 1 marks the default account of its company; the one with no company and no user is
 * the system default sender.
 */
public class MailAccount {

    private String id;

    /**
     * An account with both userId and companyId null and isDefault 1 is the system default sender.
     */
    private String userId;

    private String companyId;

    private String userName;

    private String mailAddress;

    /**
     * The password is held as stored, DES-encrypted per the class comment.
     */
    private String password;

    private String stmpServerHost;

    private Integer stmpServerPort;

    /**
     * This is an Integer flag saying whether the SMTP connection uses SSL.
     */
    private Integer stmpServerIsSsl;

    /**
     * 1 marks the default account of its company; at most that one account per company is meant as
     * default.
     */
    private Integer isDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMailAddress() {
        return mailAddress;
    }

    public void setMailAddress(String mailAddress) {
        this.mailAddress = mailAddress;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getStmpServerHost() {
        return stmpServerHost;
    }

    public void setStmpServerHost(String stmpServerHost) {
        this.stmpServerHost = stmpServerHost;
    }

    public Integer getStmpServerPort() {
        return stmpServerPort;
    }

    public void setStmpServerPort(Integer stmpServerPort) {
        this.stmpServerPort = stmpServerPort;
    }

    public Integer getStmpServerIsSsl() {
        return stmpServerIsSsl;
    }

    public void setStmpServerIsSsl(Integer stmpServerIsSsl) {
        this.stmpServerIsSsl = stmpServerIsSsl;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }
}
