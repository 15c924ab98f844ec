/*
 * One row of a parameter table as a plain bean: a key (param), its value and a remark, plus who
 * created and last updated the row and when. It has no logic, and each getter and setter passes
 * its field through unchanged.
 */
package com.selbelor.huayang.include.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * A named parameter (PARAMSA, PARAMSB, PARAMSC ...) of the include approval rules.
 */
public class TAdayoIncludeParameter implements Serializable {
    private String id;
    /**
     * The key by which TAdayoIncludeParameterExample looks rows up (PARAM column).
     */
    private String param;
    /**
     * Kept as text whatever it stands for, so callers parse numbers or dates themselves.
     */
    private String value;
    private String remark;
    /**
     * Audit fields; nothing in this class fills them, so the saving code has to.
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

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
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
