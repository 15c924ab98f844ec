/*
 * Carries one exported month report row with every value already turned into text, so the row can
 * be written out without any type handling. Fields come in groups: report, supplier, material
 * type, overall scores, and six numbered pairs of performanceLevelN and performanceFieldsN. The
 * class has only getters and setters and the default constructor.
 */
package com.selbelor.huayang.performance.entity;

/**
 * One row of the month report Excel export.
 */
public class MonthReportItemExcelTem {

    /**
     * monthReportDate is a string, the same type MonthReportExample uses to filter
     * MONTH_REPORT_DATE, so a value can be copied between them without conversion.
     */
    private String monthReportDate;

    private String monthReportName;

    /**
     * sendStatusTxt is the only status field in the row, and it is held as a string.
     */
    private String sendStatusTxt;

    /**
     * supplierSrmCode, supplierSapCode and supplierSapCode1 are three separate fields; each setter
     * changes only its own.
     */
    private String supplierSrmCode;

    private String supplierSapCode;

    private String supplierSapCode1;

    private String supplierName;

    /**
     * materialType and materialTypeTxt are set independently, so filling one leaves the other
     * null.
     */
    private String materialType;

    private String materialTypeTxt;

    /**
     * totalScore, rank and sumScore are strings, so sorting rows by them compares text: "9" sorts
     * after "10" unless the values are padded or parsed first.
     */
    private String totalScore;

    private String rank;

    private String sumScore;

    /**
     * performanceLevel1 to performanceLevel6 pair by number with performanceFields1 to
     * performanceFields6; a row filled for fewer than six items leaves the remaining fields null.
     */
    private String performanceLevel1;

    private String performanceLevel2;

    private String performanceLevel3;

    private String performanceLevel4;

    private String performanceLevel5;

    private String performanceLevel6;

    /**
     * performanceFields1 to 6 are strings here, while MonthReportExample filters the
     * PERFORMANCE_FIELDS columns with Integer values, so filling a row needs each number turned
     * into text, e.g. 85 becomes "85".
     */
    private String performanceFields1;

    private String performanceFields2;

    private String performanceFields3;

    private String performanceFields4;

    private String performanceFields5;

    private String performanceFields6;

    public String getMonthReportDate() {
        return monthReportDate;
    }

    public void setMonthReportDate(String monthReportDate) {
        this.monthReportDate = monthReportDate;
    }

    public String getMonthReportName() {
        return monthReportName;
    }

    public void setMonthReportName(String monthReportName) {
        this.monthReportName = monthReportName;
    }

    public String getSendStatusTxt() {
        return sendStatusTxt;
    }

    public void setSendStatusTxt(String sendStatusTxt) {
        this.sendStatusTxt = sendStatusTxt;
    }

    public String getSupplierSrmCode() {
        return supplierSrmCode;
    }

    public void setSupplierSrmCode(String supplierSrmCode) {
        this.supplierSrmCode = supplierSrmCode;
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

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public String getMaterialTypeTxt() {
        return materialTypeTxt;
    }

    public void setMaterialTypeTxt(String materialTypeTxt) {
        this.materialTypeTxt = materialTypeTxt;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getSumScore() {
        return sumScore;
    }

    public void setSumScore(String sumScore) {
        this.sumScore = sumScore;
    }

    public String getPerformanceLevel1() {
        return performanceLevel1;
    }

    public void setPerformanceLevel1(String performanceLevel1) {
        this.performanceLevel1 = performanceLevel1;
    }

    public String getPerformanceLevel2() {
        return performanceLevel2;
    }

    public void setPerformanceLevel2(String performanceLevel2) {
        this.performanceLevel2 = performanceLevel2;
    }

    public String getPerformanceLevel3() {
        return performanceLevel3;
    }

    public void setPerformanceLevel3(String performanceLevel3) {
        this.performanceLevel3 = performanceLevel3;
    }

    public String getPerformanceLevel4() {
        return performanceLevel4;
    }

    public void setPerformanceLevel4(String performanceLevel4) {
        this.performanceLevel4 = performanceLevel4;
    }

    public String getPerformanceLevel5() {
        return performanceLevel5;
    }

    public void setPerformanceLevel5(String performanceLevel5) {
        this.performanceLevel5 = performanceLevel5;
    }

    public String getPerformanceLevel6() {
        return performanceLevel6;
    }

    public void setPerformanceLevel6(String performanceLevel6) {
        this.performanceLevel6 = performanceLevel6;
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

    /**
     * Like every setter in the class, it stores the value as given with no trimming, checks or
     * defaulting, so null or an empty string reaches the export unchanged.
     */
    public void setPerformanceFields6(String performanceFields6) {
        this.performanceFields6 = performanceFields6;
    }
}
