/*
 * Holds one scan user as a plain bean; TAdayoScanRelation rows refer to its id to grant
 * permissions.
 */
package com.selbelor.huayang.scan.entity;

import java.util.Date;

/**
 * A user of the scanning mini-program: enabled (status 1) or disabled (0); detail is a JSON array of who changed it when.
 */
public class TAdayoScanUser {

    private String id;

    private String userName;

    private String phone;

    /**
     * An Integer wrapper, so a status that was never set is null, and unboxing it in a check such
     * as status == 1 throws NullPointerException.
     */
    private Integer status;

    /**
     * Stored as raw JSON text; nothing here parses it or appends to it, so callers add entries to
     * the array themselves.
     */
    private String detail;

    private Date createTime;

    private String createUser;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Returns the stored Date itself, not a copy.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }
}
