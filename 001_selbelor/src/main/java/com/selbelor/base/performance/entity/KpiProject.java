/*
 * Bean for an assessment project: its code, method type, dimension and source, all held as text.
 * KpiTemplateItem and KpiScore point to a project by its projectCode, not by id.
 */
package com.selbelor.base.performance.entity;

/**
 * An assessment project: its dimension, and whether SRM or SAP scores it.
 */
public class KpiProject {

    private String id;

    /**
     * KpiProjectExample can filter on this value with an equality test.
     */
    private String projectMethodType;

    /**
     * This code, not id, is what template items and scores store, so changing it breaks their
     * link.
     */
    private String projectCode;

    private String projectDimension;

    /**
     * Free text that the class itself does not check against any fixed set of values.
     */
    private String projectSource;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectMethodType() {
        return projectMethodType;
    }

    public void setProjectMethodType(String projectMethodType) {
        this.projectMethodType = projectMethodType;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getProjectDimension() {
        return projectDimension;
    }

    public void setProjectDimension(String projectDimension) {
        this.projectDimension = projectDimension;
    }

    public String getProjectSource() {
        return projectSource;
    }

    public void setProjectSource(String projectSource) {
        this.projectSource = projectSource;
    }
}
