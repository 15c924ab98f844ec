/*
 * Bean for one score row, keyed by three values: the project code, the template code and the
 * supplier's SAP code. The score is held as text.
 */
package com.selbelor.base.performance.entity;

/**
 * The score of a supplier for one project of a KPI template.
 */
public class KpiScore {

    /**
     * Row id, which is separate from the three codes that identify the score.
     */
    private String id;

    private String projectCode;

    private String templateCode;

    /**
     * Held as a String rather than a number, so callers must parse it before any arithmetic, and
     * text that is not numeric fails at that point.
     */
    private String scoreScore;

    private String supCompanySapCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getScoreScore() {
        return scoreScore;
    }

    public void setScoreScore(String scoreScore) {
        this.scoreScore = scoreScore;
    }

    public String getSupCompanySapCode() {
        return supCompanySapCode;
    }

    public void setSupCompanySapCode(String supCompanySapCode) {
        this.supCompanySapCode = supCompanySapCode;
    }
}
