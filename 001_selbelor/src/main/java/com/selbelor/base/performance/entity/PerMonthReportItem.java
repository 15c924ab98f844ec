/*
 * Bean for one supplier's row in a month report. It holds six per-assessment score fields, a sum,
 * a total, a rank and a send status, plus the supplier's name and codes. monthReportId ties the
 * row to PerMonthReport.id. Every value is text, so numeric work needs parsing and sorting needs
 * care.
 */
package com.selbelor.base.performance.entity;

/**
 * The row of one supplier in a month report: its scores per assessment (performanceFields1-6), total and rank.
 */
public class PerMonthReportItem {

    private String materialType;

    /**
     * Score of the first assessment; fields 2 to 6 follow the same pattern, and an unused slot can
     * simply stay null.
     */
    private String performanceFields1;

    private String performanceFields2;

    private String performanceFields3;

    private String performanceFields4;

    private String performanceFields5;

    private String performanceFields6;

    /**
     * Text, so sorting by this field directly puts "10" before "2"; parse it first to get numeric
     * order.
     */
    private String rank;

    /**
     * Free text for the send state; the class holds no list of allowed values.
     */
    private String sendStatus;

    /**
     * Kept separately from totalScore; the class does not compute either value from the six
     * fields.
     */
    private String sumScore;

    private String supplierName;

    /**
     * SAP code used to match KpiScore and KpiFormAndCompany rows.
     */
    private String supplierSapCode;

    /**
     * A second SAP code slot, filled independently of supplierSapCode.
     */
    private String supplierSapCode1;

    /**
     * The supplier's SRM code, the same kind of key that KpiSupAudit uses.
     */
    private String supplierSrmCode;

    private String totalScore;

    private String id;

    /**
     * Id of the PerMonthReport that owns this row.
     */
    private String monthReportId;

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public String getPerformanceFields1() {
        return performanceFields1;
    }

    public void setPerformanceFields1(String performanceFields1) {
        this.performanceFields1 = performanceFields1;
    }

    public String getPerformanceFields2() {
        return performanceFields2;
    }

    public void setPerformanceFields2(String performanceFields2) {
        this.performanceFields2 = performanceFields2;
    }

    public String getPerformanceFields3() {
        return performanceFields3;
    }

    public void setPerformanceFields3(String performanceFields3) {
        this.performanceFields3 = performanceFields3;
    }

    public String getPerformanceFields4() {
        return performanceFields4;
    }

    public void setPerformanceFields4(String performanceFields4) {
        this.performanceFields4 = performanceFields4;
    }

    public String getPerformanceFields5() {
        return performanceFields5;
    }

    public void setPerformanceFields5(String performanceFields5) {
        this.performanceFields5 = performanceFields5;
    }

    public String getPerformanceFields6() {
        return performanceFields6;
    }

    public void setPerformanceFields6(String performanceFields6) {
        this.performanceFields6 = performanceFields6;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getSumScore() {
        return sumScore;
    }

    public void setSumScore(String sumScore) {
        this.sumScore = sumScore;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getSupplierSapCode() {
        return supplierSapCode;
    }

    public void setSupplierSapCode(String supplierSapCode) {
        this.supplierSapCode = supplierSapCode;
    }

    public String getSupplierSapCode1() {
        return supplierSapCode1;
    }

    public void setSupplierSapCode1(String supplierSapCode1) {
        this.supplierSapCode1 = supplierSapCode1;
    }

    public String getSupplierSrmCode() {
        return supplierSrmCode;
    }

    public void setSupplierSrmCode(String supplierSrmCode) {
        this.supplierSrmCode = supplierSrmCode;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMonthReportId() {
        return monthReportId;
    }

    public void setMonthReportId(String monthReportId) {
        this.monthReportId = monthReportId;
    }
}
