/*
 * Bean that links one KPI template (kpiTemplateId) to one assessment project, by its project code.
 */
package com.selbelor.base.performance.entity;

/**
 * An assessment project of a KPI template.
 */
public class KpiTemplateItem {

    /**
     * Refers to KpiProject.projectCode, not to the project's id.
     */
    private String projectCode;

    private String id;

    private String kpiTemplateId;

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKpiTemplateId() {
        return kpiTemplateId;
    }

    public void setKpiTemplateId(String kpiTemplateId) {
        this.kpiTemplateId = kpiTemplateId;
    }
}
