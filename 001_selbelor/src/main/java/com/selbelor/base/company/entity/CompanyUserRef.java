/*
 * Plain bean linking one user to one company and one department through string ids, with a getter
 * and setter for each field; CompanyUserRefExample builds queries over these rows.
 */
package com.selbelor.base.company.entity;

/**
 * A user of a company, in one of its departments.
 */
public class CompanyUserRef {

    /**
     * Id of the link row itself, separate from the user, company and department ids.
     */
    private String id;

    private String companyId;

    private String userId;

    private String departmentId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }
}
