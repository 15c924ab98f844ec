package com.selbelor.huayang.common.vo.sap;

/**
 * User name and password sent by a third party to be authenticated.
 */
public class ThirdAuthInfoVO {
    /**
     * Both fields are null until set; nothing in this class checks them.
     */
    private String username;

    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
