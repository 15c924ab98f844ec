/*
 * Links a user to a purchasing company and a supplier company within a project, as a plain mutable
 * bean with unchecked getters and setters.
 */
package com.selbelor.base.company.entity;

/**
 * A buyer of the purchasing company who looks after a supplier company.
 */
public class CompanyPurRef {

    private String id;

    private String projectId;

    /**
     * The purchasing and supplier ids are separate strings, and nothing here checks which side
     * each one belongs to.
     */
    private String purCompanyId;

    private String supCompanyId;

    private String userId;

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

    public String getPurCompanyId() {
        return purCompanyId;
    }

    public void setPurCompanyId(String purCompanyId) {
        this.purCompanyId = purCompanyId;
    }

    public String getSupCompanyId() {
        return supCompanyId;
    }

    public void setSupCompanyId(String supCompanyId) {
        this.supCompanyId = supCompanyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
