/*
 * Carrier for one KPI form that is due for scoring: the form's id, its template as both id and
 * code, and the period it covers. The id feeds queries on the form's companies and items, and the
 * code matches stored KpiScore rows.
 */
package com.selbelor.base.performance.entity.vo;

import java.util.Date;

/**
 * A KPI form to score: its template and period.
 */
public class KpiFormVo {

    /**
     * End of the period; with formStartTime it fits the startTime and endTime arguments of
     * KpiFormService.getSRMKpiScore.
     */
    private Date formEndTime;

    private Date formStartTime;

    private String kpiFormId;

    /**
     * Template id, the value KpiFormService.queryKpiTemplateItem takes.
     */
    private String kpiTemplateId;

    /**
     * Template code, which matches KpiScore.templateCode rather than the id.
     */
    private String templateCode;

    public Date getFormEndTime() {
        return formEndTime;
    }

    public void setFormEndTime(Date formEndTime) {
        this.formEndTime = formEndTime;
    }

    public Date getFormStartTime() {
        return formStartTime;
    }

    public void setFormStartTime(Date formStartTime) {
        this.formStartTime = formStartTime;
    }

    public String getKpiFormId() {
        return kpiFormId;
    }

    public void setKpiFormId(String kpiFormId) {
        this.kpiFormId = kpiFormId;
    }

    public String getKpiTemplateId() {
        return kpiTemplateId;
    }

    public void setKpiTemplateId(String kpiTemplateId) {
        this.kpiTemplateId = kpiTemplateId;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }
}
