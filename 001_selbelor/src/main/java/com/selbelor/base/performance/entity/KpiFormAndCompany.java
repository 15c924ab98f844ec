/*
 * Bean that links one KPI form (kpiFormId) to one supplier company (SAP code);
 * KpiFormService.queryCompanyInfoByKpiId returns lists of these.
 */
package com.selbelor.base.performance.entity;

/**
 * A supplier company that a KPI form assesses.
 */
public class KpiFormAndCompany {

    /**
     * Suppliers are keyed by SAP code here, as they are in KpiScore.
     */
    private String supCompanySapCode;

    private String id;

    private String kpiFormId;

    public String getSupCompanySapCode() {
        return supCompanySapCode;
    }

    public void setSupCompanySapCode(String supCompanySapCode) {
        this.supCompanySapCode = supCompanySapCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKpiFormId() {
        return kpiFormId;
    }

    public void setKpiFormId(String kpiFormId) {
        this.kpiFormId = kpiFormId;
    }
}
