/*
 * Bean for the header of a month report: its name, type, date, date type and template detail
 * version, plus three generic attribute slots. Every value is text, so the class itself does not
 * check dates or versions.
 */
package com.selbelor.base.performance.entity;

/**
 * A month report of supplier performance: its type, date and the assessment template version of its rows.
 */
public class PerMonthReport {

    private String id;

    /**
     * Records which version of the assessment template the rows were built with, so that rows from
     * different versions are not compared.
     */
    private String detailVersion;

    private String monthReportType;

    /**
     * A String, not a Date, so its format is whatever the writer stored and sorting on it is
     * textual.
     */
    private String monthReportDate;

    private String monthReportName;

    /**
     * Text stored beside monthReportDate; the class does not tie the two together.
     */
    private String monthReportDateType;

    /**
     * Generic text slot; this class gives it no fixed meaning, and the same holds for attribute3
     * and attribute4.
     */
    private String attribute2;

    private String attribute3;

    private String attribute4;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDetailVersion() {
        return detailVersion;
    }

    public void setDetailVersion(String detailVersion) {
        this.detailVersion = detailVersion;
    }

    public String getMonthReportType() {
        return monthReportType;
    }

    public void setMonthReportType(String monthReportType) {
        this.monthReportType = monthReportType;
    }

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

    public String getMonthReportDateType() {
        return monthReportDateType;
    }

    public void setMonthReportDateType(String monthReportDateType) {
        this.monthReportDateType = monthReportDateType;
    }

    public String getAttribute2() {
        return attribute2;
    }

    public void setAttribute2(String attribute2) {
        this.attribute2 = attribute2;
    }

    public String getAttribute3() {
        return attribute3;
    }

    public void setAttribute3(String attribute3) {
        this.attribute3 = attribute3;
    }

    public String getAttribute4() {
        return attribute4;
    }

    public void setAttribute4(String attribute4) {
        this.attribute4 = attribute4;
    }
}
