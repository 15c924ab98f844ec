/*
 * Bean for a supplier audit: its status code, a series of dates (audit, submission, deadline for
 * submission, closing deadline, problem close, planned review) and the supplier's name and SRM
 * code. The nested Status enum lists the allowed status codes, each with a display label.
 * KpiSupAuditExample filters on these same dates and on the status.
 */
package com.selbelor.base.performance.entity;

import java.util.Date;

/**
 * An audit of a supplier, with its review dates.
 */
public class KpiSupAudit {

    private String id;

    /**
     * Holds a raw code such as "0", "1" or "2", not the enum, so compare it with Status.X.code.
     */
    private String status;

    private Date problemCloseTime;

    /**
     * KpiSupAuditExample can select audits on which this is still null.
     */
    private Date subTime;

    private Date auditDate;

    /**
     * KpiSupAuditExample can select audits on which this is set.
     */
    private Date closeDead;

    private Date planReviewTime;

    private String seqPerson;

    /**
     * KpiSupAuditExample filters on this date with an inclusive range or a not-null test.
     */
    private Date shouldSubTime;

    private String supCompanyName;

    /**
     * An SRM code, whereas KpiScore and KpiFormAndCompany key suppliers by SAP code.
     */
    private String supCompanySrmCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getProblemCloseTime() {
        return problemCloseTime;
    }

    public void setProblemCloseTime(Date problemCloseTime) {
        this.problemCloseTime = problemCloseTime;
    }

    public Date getSubTime() {
        return subTime;
    }

    public void setSubTime(Date subTime) {
        this.subTime = subTime;
    }

    public Date getAuditDate() {
        return auditDate;
    }

    public void setAuditDate(Date auditDate) {
        this.auditDate = auditDate;
    }

    public Date getCloseDead() {
        return closeDead;
    }

    public void setCloseDead(Date closeDead) {
        this.closeDead = closeDead;
    }

    public Date getPlanReviewTime() {
        return planReviewTime;
    }

    public void setPlanReviewTime(Date planReviewTime) {
        this.planReviewTime = planReviewTime;
    }

    public String getSeqPerson() {
        return seqPerson;
    }

    public void setSeqPerson(String seqPerson) {
        this.seqPerson = seqPerson;
    }

    public Date getShouldSubTime() {
        return shouldSubTime;
    }

    public void setShouldSubTime(Date shouldSubTime) {
        this.shouldSubTime = shouldSubTime;
    }

    public String getSupCompanyName() {
        return supCompanyName;
    }

    public void setSupCompanyName(String supCompanyName) {
        this.supCompanyName = supCompanyName;
    }

    public String getSupCompanySrmCode() {
        return supCompanySrmCode;
    }

    public void setSupCompanySrmCode(String supCompanySrmCode) {
        this.supCompanySrmCode = supCompanySrmCode;
    }

    /** The state of the audit. */
    public enum Status {
        /**
         * The first argument is the stored code and the second is the display label.
         */
        NOT_SUBMIT("0", "未提交"),
        SUBMITTED("1", "已提交"),
        COMPLETE("2", "已完成");

        /**
         * The value held in the status field; for example, SUBMITTED.code is "1".
         */
        public final String code;

        /**
         * Label text for display only; it is never compared with stored data.
         */
        public final String desc;

        Status(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }
    }
}
