/*
 * Holds one dynamic field definition as a plain mutable row. TAdayoFieldConfExample finds these
 * rows by dataType, fieldKey and judgeEnable, and the options of a SELECT field are
 * TAdayoFieldSelect rows carrying the same fieldKey. dataType and fieldType are plain strings, so
 * enum values are stored through getValue() and nothing here rejects other text.
 */
package com.selbelor.huayang.fieldConf.entity;

import java.util.Date;

/**
 * 动态字段配置：一种数据（dataType）的一个字段
 */
public class TAdayoFieldConf {

    /**
     * Row key; the example class offers no test on id, so lookups go by fieldKey within a
     * dataType.
     */
    private String id;

    /** 数据类型 */
    private String dataType;

    /** 字段编码 */
    private String fieldKey;

    /** 字段名称 */
    private String fieldName;

    /** 字段类型，选择类型的选项在 TAdayoFieldSelect */
    private String fieldType;

    /** "1" 启用，"0" 已删除 */
    private String judgeEnable;

    /**
     * Audit fields; nothing in this class fills them, so the code that saves a row must set them.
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

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getFieldKey() {
        return fieldKey;
    }

    public void setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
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
