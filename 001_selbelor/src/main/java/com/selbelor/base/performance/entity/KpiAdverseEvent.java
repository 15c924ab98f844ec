/*
 * Holds one adverse event recorded against a supplier. It is a plain bean with a getter and setter
 * per field and no checks, so every field accepts null. Points, appeal points and the initial
 * points are kept as Strings. The purchasing and supplier sides appear twice: once as flat ids,
 * names and codes, and once as whole Company and User objects, with nothing here keeping the two
 * in step. KpiAdverseEventExample queries these rows by OA_ID, REMARK, SEND_DATE and STATUS.
 */
package com.selbelor.base.performance.entity;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.company.entity.Company;

import java.util.Date;

/**
 * An adverse event against a supplier: points deducted, with its appeal (OA) state.
 */
public class KpiAdverseEvent {

    /**
     * The identity of the event; the Example class in this package has no condition on it.
     */
    private String id;

    /**
     * KpiAdverseEventExample.andSendDateLessThanOrEqualTo compares against this value, bound
     * included.
     */
    private Date sendDate;

    /**
     * Rows where this is set are the ones that andOaIdIsNotNull selects.
     */
    private String oaId;

    /**
     * Matched only by exact equality in KpiAdverseEventExample, not by a partial match.
     */
    private String remark;

    private String actingBrand;

    private String adverseEventNo;

    /**
     * A String like the other point fields; comparing it with points or initPoint needs a parse to
     * a number, because as text "10" sorts before "9".
     */
    private String appealPoint;

    private String briefResume;

    private String categoryExplain;

    /**
     * The whole Company object, separate from the supCompany and purCompany fields below; setting
     * one does not change the others.
     */
    private Company company;

    private String countermeasureReport;

    private String countermeasureReportSup;

    private String firstCompanyType;

    private String frSys;

    /**
     * Kept as text next to points; nothing here derives one from the other.
     */
    private String initPoint;

    /**
     * Set and read as given; this class does not fill it.
     */
    private String k3Creator;

    private String matter;

    private String oaCreator;

    /**
     * Stored as entered; a value such as "-5" or "5" stays text until a caller parses it.
     */
    private String points;

    private String projectName;

    private String projectType;

    private String projectTypeName;

    /**
     * The purchasing company by id, SAP code and SRM code, three separate Strings that a caller
     * must keep consistent.
     */
    private String purCompanyId;

    private String purCompanySapCode;

    private String purCompanySrmCode;

    /**
     * The purchasing user's id and name kept as flat Strings, beside the whole User object in the
     * user field.
     */
    private String purUserId;

    private String purUserName;

    private String reasonRemark;

    private String rejectReason;

    private String scoreExplain;

    private Date startTime;

    /**
     * A String that KpiAdverseEventExample matches with STATUS = or STATUS in; the allowed values
     * are not listed in this class.
     */
    private String status;

    /**
     * The supplier company by id, name, SAP code and SRM code. Apart from these, the supplier
     * fields further down hold a nick name and their own SAP and SRM codes and name.
     */
    private String supCompanyId;

    private String supCompanyName;

    private String supCompanySapCode;

    private String supCompanySrmCode;

    /**
     * The supplier* fields are separate from the supCompany* fields, and nothing here copies
     * values between the two groups.
     */
    private String supplierNickName;

    private String supplierSapCode;

    private String supplierSrmCode;

    private String supplierSrmName;

    /**
     * A free String with no enum of values in this class.
     */
    private String type;

    /**
     * The whole User object; it can disagree with purUserId and purUserName, since each is set on
     * its own.
     */
    private User user;

    /**
     * Java's Date, mutable; appealType beside it is a plain String.
     */
    private Date appealTime;

    private String appealType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored Date object itself, so a caller that mutates it changes this event's send
     * date too.
     */
    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    public String getOaId() {
        return oaId;
    }

    public void setOaId(String oaId) {
        this.oaId = oaId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getActingBrand() {
        return actingBrand;
    }

    public void setActingBrand(String actingBrand) {
        this.actingBrand = actingBrand;
    }

    public String getAdverseEventNo() {
        return adverseEventNo;
    }

    public void setAdverseEventNo(String adverseEventNo) {
        this.adverseEventNo = adverseEventNo;
    }

    public String getAppealPoint() {
        return appealPoint;
    }

    public void setAppealPoint(String appealPoint) {
        this.appealPoint = appealPoint;
    }

    public String getBriefResume() {
        return briefResume;
    }

    public void setBriefResume(String briefResume) {
        this.briefResume = briefResume;
    }

    public String getCategoryExplain() {
        return categoryExplain;
    }

    public void setCategoryExplain(String categoryExplain) {
        this.categoryExplain = categoryExplain;
    }

    /**
     * Returns the same Company reference that was set, not a copy.
     */
    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public String getCountermeasureReport() {
        return countermeasureReport;
    }

    public void setCountermeasureReport(String countermeasureReport) {
        this.countermeasureReport = countermeasureReport;
    }

    public String getCountermeasureReportSup() {
        return countermeasureReportSup;
    }

    public void setCountermeasureReportSup(String countermeasureReportSup) {
        this.countermeasureReportSup = countermeasureReportSup;
    }

    public String getFirstCompanyType() {
        return firstCompanyType;
    }

    public void setFirstCompanyType(String firstCompanyType) {
        this.firstCompanyType = firstCompanyType;
    }

    public String getFrSys() {
        return frSys;
    }

    public void setFrSys(String frSys) {
        this.frSys = frSys;
    }

    public String getInitPoint() {
        return initPoint;
    }

    public void setInitPoint(String initPoint) {
        this.initPoint = initPoint;
    }

    public String getK3Creator() {
        return k3Creator;
    }

    public void setK3Creator(String k3Creator) {
        this.k3Creator = k3Creator;
    }

    public String getMatter() {
        return matter;
    }

    public void setMatter(String matter) {
        this.matter = matter;
    }

    public String getOaCreator() {
        return oaCreator;
    }

    public void setOaCreator(String oaCreator) {
        this.oaCreator = oaCreator;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getProjectTypeName() {
        return projectTypeName;
    }

    public void setProjectTypeName(String projectTypeName) {
        this.projectTypeName = projectTypeName;
    }

    public String getPurCompanyId() {
        return purCompanyId;
    }

    public void setPurCompanyId(String purCompanyId) {
        this.purCompanyId = purCompanyId;
    }

    public String getPurCompanySapCode() {
        return purCompanySapCode;
    }

    public void setPurCompanySapCode(String purCompanySapCode) {
        this.purCompanySapCode = purCompanySapCode;
    }

    public String getPurCompanySrmCode() {
        return purCompanySrmCode;
    }

    public void setPurCompanySrmCode(String purCompanySrmCode) {
        this.purCompanySrmCode = purCompanySrmCode;
    }

    public String getPurUserId() {
        return purUserId;
    }

    public void setPurUserId(String purUserId) {
        this.purUserId = purUserId;
    }

    public String getPurUserName() {
        return purUserName;
    }

    public void setPurUserName(String purUserName) {
        this.purUserName = purUserName;
    }

    public String getReasonRemark() {
        return reasonRemark;
    }

    public void setReasonRemark(String reasonRemark) {
        this.reasonRemark = reasonRemark;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getScoreExplain() {
        return scoreExplain;
    }

    public void setScoreExplain(String scoreExplain) {
        this.scoreExplain = scoreExplain;
    }

    /**
     * Like sendDate, the getter hands back the stored Date itself.
     */
    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSupCompanyId() {
        return supCompanyId;
    }

    public void setSupCompanyId(String supCompanyId) {
        this.supCompanyId = supCompanyId;
    }

    public String getSupCompanyName() {
        return supCompanyName;
    }

    public void setSupCompanyName(String supCompanyName) {
        this.supCompanyName = supCompanyName;
    }

    public String getSupCompanySapCode() {
        return supCompanySapCode;
    }

    public void setSupCompanySapCode(String supCompanySapCode) {
        this.supCompanySapCode = supCompanySapCode;
    }

    public String getSupCompanySrmCode() {
        return supCompanySrmCode;
    }

    public void setSupCompanySrmCode(String supCompanySrmCode) {
        this.supCompanySrmCode = supCompanySrmCode;
    }

    public String getSupplierNickName() {
        return supplierNickName;
    }

    public void setSupplierNickName(String supplierNickName) {
        this.supplierNickName = supplierNickName;
    }

    public String getSupplierSapCode() {
        return supplierSapCode;
    }

    public void setSupplierSapCode(String supplierSapCode) {
        this.supplierSapCode = supplierSapCode;
    }

    public String getSupplierSrmCode() {
        return supplierSrmCode;
    }

    public void setSupplierSrmCode(String supplierSrmCode) {
        this.supplierSrmCode = supplierSrmCode;
    }

    public String getSupplierSrmName() {
        return supplierSrmName;
    }

    public void setSupplierSrmName(String supplierSrmName) {
        this.supplierSrmName = supplierSrmName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Date getAppealTime() {
        return appealTime;
    }

    public void setAppealTime(Date appealTime) {
        this.appealTime = appealTime;
    }

    public String getAppealType() {
        return appealType;
    }

    public void setAppealType(String appealType) {
        this.appealType = appealType;
    }
}
