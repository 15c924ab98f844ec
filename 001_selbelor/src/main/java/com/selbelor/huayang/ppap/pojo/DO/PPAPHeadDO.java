/*
 * Holds one PPAP head record: audit fields, the project, supplier and component it concerns, the
 * submission level, date and state, the SQE assigned and a status, plus a map of extra named
 * string values. It only stores values, so any link between fields, such as the submission date
 * and its status text, is kept by callers.
 */
package com.selbelor.huayang.ppap.pojo.DO;

import java.util.Date;
import java.util.Map;

public class PPAPHeadDO {

    /**
     * id is a string key; nothing here generates or checks it.
     */
    private String id;

    private Date createTime;

    private String createUser;

    private Date updateTime;

    private String updateUser;

    private String projectName;

    /**
     * companyId, companyCode, companySapCode and companyName are four independent fields; setting
     * one leaves the others as they were.
     */
    private String companyId;

    private String companyCode;

    private String companySapCode;

    private String companyName;

    private String companyMaterialType;

    /**
     * componentNo with componentName, and drawingNo with drawingVersion, are stored separately, so
     * a new drawing version needs its own setter call.
     */
    private String componentNo;

    private String componentName;

    private String drawingNo;

    private String drawingVersion;

    /**
     * ppapSampleNum is a string, so a count must be parsed before use, e.g. Integer.parseInt("5"),
     * which throws NumberFormatException on an empty value.
     */
    private String ppapSampleNum;

    private String ppapSubLevel;

    /**
     * ppapSubDate is a Date while ppapSubDateStatus is text; setting the date does not update the
     * status.
     */
    private Date ppapSubDate;

    private String ppapSubDateStatus;

    /**
     * haveSign is Integer and status is Long, both boxed and null until set, so a test such as
     * getStatus() == 1 throws NullPointerException on an unset record.
     */
    private Integer haveSign;

    /**
     * sqe and sqeId are set independently, and nothing here keeps them in step.
     */
    private String sqe;

    private String sqeId;

    private Long status;

    private String processExplain;

    private String detail;

    /**
     * dynamicFields is null until set; getDynamicFields returns the same map instance that was
     * set, so puts through the getter change this record, and callers must check for null before
     * reading a key.
     */
    private Map<String,String> dynamicFields;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanySapCode() {
        return companySapCode;
    }

    public void setCompanySapCode(String companySapCode) {
        this.companySapCode = companySapCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyMaterialType() {
        return companyMaterialType;
    }

    public void setCompanyMaterialType(String companyMaterialType) {
        this.companyMaterialType = companyMaterialType;
    }

    public String getComponentNo() {
        return componentNo;
    }

    public void setComponentNo(String componentNo) {
        this.componentNo = componentNo;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public String getDrawingNo() {
        return drawingNo;
    }

    public void setDrawingNo(String drawingNo) {
        this.drawingNo = drawingNo;
    }

    public String getDrawingVersion() {
        return drawingVersion;
    }

    public void setDrawingVersion(String drawingVersion) {
        this.drawingVersion = drawingVersion;
    }

    public String getPpapSampleNum() {
        return ppapSampleNum;
    }

    public void setPpapSampleNum(String ppapSampleNum) {
        this.ppapSampleNum = ppapSampleNum;
    }

    public String getPpapSubLevel() {
        return ppapSubLevel;
    }

    public void setPpapSubLevel(String ppapSubLevel) {
        this.ppapSubLevel = ppapSubLevel;
    }

    public Date getPpapSubDate() {
        return ppapSubDate;
    }

    public void setPpapSubDate(Date ppapSubDate) {
        this.ppapSubDate = ppapSubDate;
    }

    public String getPpapSubDateStatus() {
        return ppapSubDateStatus;
    }

    public void setPpapSubDateStatus(String ppapSubDateStatus) {
        this.ppapSubDateStatus = ppapSubDateStatus;
    }

    public Integer getHaveSign() {
        return haveSign;
    }

    public void setHaveSign(Integer haveSign) {
        this.haveSign = haveSign;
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

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public String getProcessExplain() {
        return processExplain;
    }

    public void setProcessExplain(String processExplain) {
        this.processExplain = processExplain;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public Map<String,String> getDynamicFields() {
        return dynamicFields;
    }

    public void setDynamicFields(Map<String,String> dynamicFields) {
        this.dynamicFields = dynamicFields;
    }
}
