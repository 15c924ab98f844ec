package com.selbelor.huayang.scan.vo;

/**
 * The new Hong Kong receipt password.
 */
public class HKPasswordVo {

    /**
     * Holds the password as received. Nothing in this class hashes it.
     */
    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
