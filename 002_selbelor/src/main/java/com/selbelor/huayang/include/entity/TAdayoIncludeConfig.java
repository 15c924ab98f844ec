/*
 * Holds one module setting as a Serializable bean of id, key, value, company and creation date,
 * read and written through plain getters and setters.
 */
package com.selbelor.huayang.include.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Key/value setting of the include module.
 */
public class TAdayoIncludeConfig implements Serializable {
    private String id;
    /**
     * Kept as text whatever it encodes; callers must parse it.
     */
    private String value;
    private Date createDate;
    private String companyCode;
    /**
     * Maps to the KEY column, which TAdayoIncludeConfigExample quotes with backticks in its LIKE
     * condition.
     */
    private String key;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
