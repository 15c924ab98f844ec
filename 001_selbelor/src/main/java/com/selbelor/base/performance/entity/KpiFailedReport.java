/*
 * Holds one failed report of a supplier within a month report, linked by monthReportId, together
 * with the state and times of its countermeasure. It is a plain bean with a getter and setter per
 * field. Three nested enums pair a short code with a Chinese label for the failure reasons, the
 * countermeasure states and the requesting department. The fields that carry those values are
 * declared as Strings, so nothing here ties a field to its enum.
 */
package com.selbelor.base.performance.entity;

import java.util.Date;

/**
 * A failed (unqualified) report of a supplier in a month report, with its countermeasure.
 */
public class KpiFailedReport {

    private String id;

    private String failedReason;

    private String countermeasureDepartment;

    private String companyName;

    private String companySapCode;

    private String companySrmCode;

    private Date countermeasureReplyTime;

    private String countermeasureReport;

    private Date countermeasureSendTime;

    /**
     * A String, not the CounterMeasureStatus enum; matching it to a constant means comparing with
     * that constant's code.
     */
    private String countermeasureStatus;

    private String evaluationDetail;

    /**
     * A String, while the reply and send times are Date, so it is neither parsed nor checked as a
     * date here.
     */
    private String evaluationTime;

    /**
     * A String flag with no enum of allowed values in this class.
     */
    private String isEnable;

    private String monthReportId;

    private String sqe;

    /**
     * The SQE id is kept apart from the sqe text, and setting one does not change the other.
     */
    private String sqeId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFailedReason() {
        return failedReason;
    }

    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }

    public String getCountermeasureDepartment() {
        return countermeasureDepartment;
    }

    public void setCountermeasureDepartment(String countermeasureDepartment) {
        this.countermeasureDepartment = countermeasureDepartment;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanySapCode() {
        return companySapCode;
    }

    public void setCompanySapCode(String companySapCode) {
        this.companySapCode = companySapCode;
    }

    public String getCompanySrmCode() {
        return companySrmCode;
    }

    public void setCompanySrmCode(String companySrmCode) {
        this.companySrmCode = companySrmCode;
    }

    public Date getCountermeasureReplyTime() {
        return countermeasureReplyTime;
    }

    public void setCountermeasureReplyTime(Date countermeasureReplyTime) {
        this.countermeasureReplyTime = countermeasureReplyTime;
    }

    public String getCountermeasureReport() {
        return countermeasureReport;
    }

    public void setCountermeasureReport(String countermeasureReport) {
        this.countermeasureReport = countermeasureReport;
    }

    public Date getCountermeasureSendTime() {
        return countermeasureSendTime;
    }

    public void setCountermeasureSendTime(Date countermeasureSendTime) {
        this.countermeasureSendTime = countermeasureSendTime;
    }

    public String getCountermeasureStatus() {
        return countermeasureStatus;
    }

    public void setCountermeasureStatus(String countermeasureStatus) {
        this.countermeasureStatus = countermeasureStatus;
    }

    public String getEvaluationDetail() {
        return evaluationDetail;
    }

    public void setEvaluationDetail(String evaluationDetail) {
        this.evaluationDetail = evaluationDetail;
    }

    public String getEvaluationTime() {
        return evaluationTime;
    }

    public void setEvaluationTime(String evaluationTime) {
        this.evaluationTime = evaluationTime;
    }

    public String getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }

    public String getMonthReportId() {
        return monthReportId;
    }

    public void setMonthReportId(String monthReportId) {
        this.monthReportId = monthReportId;
    }

    public String getSqe() {
        return sqe;
    }

    public void setSqe(String sqe) {
        this.sqe = sqe;
    }

    public String getSqeId() {
        return sqeId;
    }

    public void setSqeId(String sqeId) {
        this.sqeId = sqeId;
    }

    /** Why the supplier failed; several are joined with "/". */
    public enum FailedReason {
        /**
         * There is no lookup by code; turning a stored code back into a constant means scanning
         * values() and comparing code.
         */
        QUALITY_A("A", "质量A类"),
        QUALITY_B("B", "质量B类"),
        QUALITY_C("C", "质量C类"),
        DELIVERY("D", "交付");

        /**
         * The fields are public and final and are read directly; there are no getters.
         */
        public final String code;

        public final String desc;

        FailedReason(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }
    }

    /** The state of the countermeasure report. */
    public enum CounterMeasureStatus {
        /**
         * The codes run "0" to "3" in declaration order, so each code equals its ordinal as text;
         * for example SUBMITTED has ordinal 2 and code "2". Reordering the constants would break
         * that match.
         */
        NOT_SENT("0", "未发送"),
        SENT("1", "已发送"),
        SUBMITTED("2", "已提交"),
        CLOSED("3", "已关闭");

        public final String code;

        public final String desc;

        CounterMeasureStatus(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }
    }

    /** The department that asks for the countermeasure. */
    public enum countermeasureDepartment {
        /**
         * The enum has the same name as the field countermeasureDepartment. Java allows this
         * because types and fields live in separate namespaces, but that field is a String, not
         * this enum.
         */
        QUALITY("1", "质量部"),
        PURCHASE("2", "采购部");

        public final String code;

        public final String desc;

        countermeasureDepartment(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }
    }
}
