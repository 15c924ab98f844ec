/*
 * Holds one APQP project head: the company it concerns (id, code, SAP code, name, material type),
 * the component number, sqe and sqeId, status and enable flags, process date and explanation text,
 * a detail text and audit fields. APQPBodyDO rows carry a headId for it. TAdayoApqpField rows pair
 * a headId with a fieldKey/fieldValue string pair, the same shape as one entry of dynamicFields,
 * which holds extra key/value attributes with the head.
 */
package com.selbelor.huayang.apqp.pojo.DO;

import java.util.Date;
import java.util.Map;

public class APQPHeadDO {

    private String id;

    private Date createTime;

    private String createUser;

    private Date updateTime;

    private String updateUser;

    /**
     * APQPHeadDOExample and APQPProjectVOExample both test VERSION with "=", so a query value must
     * match the stored text exactly.
     */
    private String version;

    private String projectName;

    private String companyId;

    private String companyCode;

    private String companySapCode;

    private String companyName;

    private String companyMaterialType;

    private String componentNo;

    private String sqe;

    private String sqeId;

    /**
     * APQPHeadDOExample.andStatusNotIn excludes a list of these values; under SQL null rules "not
     * in" also skips heads whose STATUS is null.
     */
    private Short status;

    private Short isEnable;

    /**
     * processDate and processDateStatus are Strings, not Date, so any ordering or date arithmetic
     * needs the caller to parse them, and no format is fixed here.
     */
    private String processDate;

    private String processDateStatus;

    private String processExplain;

    private String detail;

    /**
     * Keys and values are both strings; the map is null until set, and because the setter stores
     * the reference, later changes to the caller's map show up here.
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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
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

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public Short getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Short isEnable) {
        this.isEnable = isEnable;
    }

    public String getProcessDate() {
        return processDate;
    }

    public void setProcessDate(String processDate) {
        this.processDate = processDate;
    }

    public String getProcessDateStatus() {
        return processDateStatus;
    }

    public void setProcessDateStatus(String processDateStatus) {
        this.processDateStatus = processDateStatus;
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
