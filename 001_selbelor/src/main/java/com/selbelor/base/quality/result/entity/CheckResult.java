/*
 * Holds one incoming-material check report as plain fields with getters and setters and no logic.
 * It records when material came in and was checked, the report number, and the people involved by
 * id and name. It also records the supplier and purchasing companies, and bookkeeping fields for
 * creation, update, sending and enablement. The report's checked items and measured values travel
 * with it as two lists whose rows carry a checkResultId. CheckResultItemService and
 * CheckResultDataService each declare queryByCheckResultId to load those rows, and
 * CheckResultService declares create, edit and sendForPur over this type.
 */
package com.selbelor.base.quality.result.entity;

import java.util.Date;
import java.util.List;

/**
 * An incoming material check report of a supplier, pushed by the buyer's quality system.
 */
public class CheckResult {

    /**
     * The key is a String, matching the key type CheckResultService declares; item and data rows
     * are found by passing this value to queryByCheckResultId.
     */
    private String id;

    /**
     * checkTime and incomeMaterialTime are separate Dates, and nothing here orders one before the
     * other. Getters return the stored objects, so changing a returned Date changes this report.
     */
    private Date checkTime;

    /**
     * Each person on the report is kept as an id-and-name pair: confirm, quality tech, recognize
     * and SQE. The two halves have separate setters, so they disagree if only one is updated.
     */
    private String confirmUserId;

    private String confirmUserName;

    private Date incomeMaterialTime;

    private String qualityTechUserId;

    private String qualityTechUserName;

    private String recognizeUserId;

    private String recognizeUserName;

    /**
     * resultReportNo is the one field CheckResultExample can filter on, by exact match.
     */
    private String resultReportNo;

    private String sqeTechUserId;

    private String sqeTechUserName;

    private String supCompanyFullName;

    /**
     * The supplier company is kept by id, short and full name, SAP code and SRM code, none checked
     * against another here.
     */
    private String supCompanyId;

    private String supCompanyName;

    private String supCompanySapCode;

    private String supCompanySrmCode;

    /**
     * The setter keeps the caller's list itself, not a copy, and the getter returns that same
     * list, so adding to it changes this report. A null list stays null.
     */
    private List<CheckResultItem> checkResultItemList;

    private List<CheckResultData> checkResultDataList;

    private String projectId;

    /**
     * The purchasing company is kept only by id, name and SRM code; unlike the supplier side, it
     * has no full name or SAP code.
     */
    private String purCompanyId;

    private String purCompanyName;

    private String purCompanySrmCode;

    /**
     * createUserId and createUserName form a pair like the people fields, and createTime and
     * updateTime are independent Dates.
     */
    private String createUserId;

    private String createUserName;

    private Date createTime;

    private Date updateTime;

    /**
     * sendStatus and isEnable are Integer wrappers that may be null, and this class defines no
     * codes for them.
     */
    private Integer sendStatus;

    /**
     * sendTime has its own setter, separate from sendStatus, so the two stay consistent only if
     * whoever sets one also sets the other.
     */
    private Date sendTime;

    private Integer isEnable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(Date checkTime) {
        this.checkTime = checkTime;
    }

    public String getConfirmUserId() {
        return confirmUserId;
    }

    public void setConfirmUserId(String confirmUserId) {
        this.confirmUserId = confirmUserId;
    }

    public String getConfirmUserName() {
        return confirmUserName;
    }

    public void setConfirmUserName(String confirmUserName) {
        this.confirmUserName = confirmUserName;
    }

    public Date getIncomeMaterialTime() {
        return incomeMaterialTime;
    }

    public void setIncomeMaterialTime(Date incomeMaterialTime) {
        this.incomeMaterialTime = incomeMaterialTime;
    }

    public String getQualityTechUserId() {
        return qualityTechUserId;
    }

    public void setQualityTechUserId(String qualityTechUserId) {
        this.qualityTechUserId = qualityTechUserId;
    }

    public String getQualityTechUserName() {
        return qualityTechUserName;
    }

    public void setQualityTechUserName(String qualityTechUserName) {
        this.qualityTechUserName = qualityTechUserName;
    }

    public String getRecognizeUserId() {
        return recognizeUserId;
    }

    public void setRecognizeUserId(String recognizeUserId) {
        this.recognizeUserId = recognizeUserId;
    }

    public String getRecognizeUserName() {
        return recognizeUserName;
    }

    public void setRecognizeUserName(String recognizeUserName) {
        this.recognizeUserName = recognizeUserName;
    }

    public String getResultReportNo() {
        return resultReportNo;
    }

    public void setResultReportNo(String resultReportNo) {
        this.resultReportNo = resultReportNo;
    }

    public String getSqeTechUserId() {
        return sqeTechUserId;
    }

    public void setSqeTechUserId(String sqeTechUserId) {
        this.sqeTechUserId = sqeTechUserId;
    }

    public String getSqeTechUserName() {
        return sqeTechUserName;
    }

    public void setSqeTechUserName(String sqeTechUserName) {
        this.sqeTechUserName = sqeTechUserName;
    }

    public String getSupCompanyFullName() {
        return supCompanyFullName;
    }

    public void setSupCompanyFullName(String supCompanyFullName) {
        this.supCompanyFullName = supCompanyFullName;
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

    public List<CheckResultItem> getCheckResultItemList() {
        return checkResultItemList;
    }

    public void setCheckResultItemList(List<CheckResultItem> checkResultItemList) {
        this.checkResultItemList = checkResultItemList;
    }

    public List<CheckResultData> getCheckResultDataList() {
        return checkResultDataList;
    }

    public void setCheckResultDataList(List<CheckResultData> checkResultDataList) {
        this.checkResultDataList = checkResultDataList;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getPurCompanyId() {
        return purCompanyId;
    }

    public void setPurCompanyId(String purCompanyId) {
        this.purCompanyId = purCompanyId;
    }

    public String getPurCompanyName() {
        return purCompanyName;
    }

    public void setPurCompanyName(String purCompanyName) {
        this.purCompanyName = purCompanyName;
    }

    public String getPurCompanySrmCode() {
        return purCompanySrmCode;
    }

    public void setPurCompanySrmCode(String purCompanySrmCode) {
        this.purCompanySrmCode = purCompanySrmCode;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(Integer sendStatus) {
        this.sendStatus = sendStatus;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }
}
