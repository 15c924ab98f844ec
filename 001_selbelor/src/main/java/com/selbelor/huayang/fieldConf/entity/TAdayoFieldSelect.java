/*
 * Holds one option of a dynamic field as a plain mutable row: fieldKey ties it to the
 * TAdayoFieldConf with the same key, and fieldCode with fieldValue give the option itself.
 * TAdayoFieldSelectExample filters on fieldKey, fieldCode and judgeEnable, so the live options of
 * one field are the rows with its fieldKey and judgeEnable "1".
 */
package com.selbelor.huayang.fieldConf.entity;

import java.util.Date;

/**
 * 字段的选择项
 */
public class TAdayoFieldSelect {

    /**
     * Row key, separate from fieldCode; nothing here keeps fieldCode unique across fields, so a
     * lookup by code should also give fieldKey.
     */
    private String id;

    /** 字段编码 */
    private String fieldKey;

    /** 选择项编码 */
    private String fieldCode;

    /** 选择项值 */
    private String fieldValue;

    /** "1" 启用，"0" 已删除 */
    private String judgeEnable;

    /**
     * Audit fields; this class leaves them for the saving code to fill.
     */
    private Date createDate;

    private String createUser;

    private Date updateDate;

    private String updateUser;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFieldKey() {
        return fieldKey;
    }

    public void setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    public String getFieldCode() {
        return fieldCode;
    }

    public void setFieldCode(String fieldCode) {
        this.fieldCode = fieldCode;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public String getJudgeEnable() {
        return judgeEnable;
    }

    public void setJudgeEnable(String judgeEnable) {
        this.judgeEnable = judgeEnable;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }
}
