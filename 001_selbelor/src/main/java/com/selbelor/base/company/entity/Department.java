/*
 * Bean for one department row: its id, the parent id that places it in a tree, a code, a name and
 * an enable flag, each with a getter and setter. DepartmentExample filters on all four fields
 * except the id.
 */
package com.selbelor.base.company.entity;

/**
 * A department of a company; departments form a tree by parentId.
 */
public class Department {

    private String id;

    private String parentId;

    private String departmentCode;

    private String departmentName;

    /**
     * A boxed Integer, so it may be null when unset; DepartmentExample matches it only by
     * equality.
     */
    private Integer isEnable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getDepartmentCode() {
        return departmentCode;
    }

    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }
}
