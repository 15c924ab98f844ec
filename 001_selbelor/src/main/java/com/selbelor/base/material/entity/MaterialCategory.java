/*
 * Holds one material category row as a plain bean: a code and a name scoped by project and
 * company, with creation and update times. Every getter and setter passes the field through with
 * no checks, so any value is stored exactly as given, null included.
 */
package com.selbelor.base.material.entity;

import java.util.Date;

/**
 * A material category (the SAP material group).
 */
public class MaterialCategory {

    private String id;

    private String projectId;

    private String companyId;

    private String categoryCode;

    private String categoryName;

    /**
     * Date is mutable, and getCreateTime returns the stored instance itself, so a caller who
     * changes the returned Date changes this entity too; the same holds for updateTime.
     */
    private Date createTime;

    private Date updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
