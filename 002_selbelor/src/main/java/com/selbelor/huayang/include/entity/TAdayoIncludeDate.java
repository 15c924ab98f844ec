/*
 * Holds one holiday row as a Serializable bean with audit fields, using plain getters and setters.
 */
package com.selbelor.huayang.include.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * A holiday: a day on which no delivery license is given.
 */
public class TAdayoIncludeDate implements Serializable {
    private String id;
    /**
     * java.util.Date stores a point in time to the millisecond, not a calendar day alone.
     */
    private Date holidayDate;
    private String remark;
    /**
     * The audit fields are filled by callers; nothing in this class sets them.
     */
    private String createUser;
    private Date createDate;
    private String updateUser;
    private Date updateDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getHolidayDate() {
        return holidayDate;
    }

    /**
     * Keeps the caller's Date object itself, so changing that object afterwards changes this
     * record.
     */
    public void setHolidayDate(Date holidayDate) {
        this.holidayDate = holidayDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }
}
