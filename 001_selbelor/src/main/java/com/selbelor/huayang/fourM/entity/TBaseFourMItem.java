/*
 * Holds one FourM item row in a plain bean with no logic. It identifies a supplier by company
 * code, name and SAP supplier code, and carries a status, five Short scores, a file field, detail
 * text, a parentId and three time stamps. TBaseFourMItemExample selects these rows by company
 * code, id, parentId or SAP supplier code.
 */
package com.selbelor.huayang.fourM.entity;

import java.util.Date;

public class TBaseFourMItem {

    private String id;

    /**
     * Company code, one of the columns the item query can match against a list.
     */
    private String companyCode;

    private String sqe;

    /**
     * Status as a boxed Short code; this class defines none of its values and it may be null.
     */
    private Short status;

    private String companyName;

    /**
     * SAP supplier code, a second supplier key beside companyCode that the item query can filter
     * by.
     */
    private String sapSupplierCode;

    /**
     * The column matched by TBaseFourMItemExample.andParentIdEqualTo, so all items with one
     * parentId can be read together.
     */
    private String parentId;

    private String createMan;

    private Date createTime;

    /**
     * uploadTime is held apart from createTime and updateTime, so the three stamps can differ.
     */
    private Date uploadTime;

    /**
     * members, machinery, materiel, measure and environment are boxed Shorts. Each may be null
     * when unset, and unboxing a null one into a short throws NullPointerException.
     */
    private Short members;

    private Short machinery;

    private Short materiel;

    private Short measure;

    private Short environment;

    /**
     * fourMFile is held as a String, not as file content.
     */
    private String fourMFile;

    private String detail;

    /**
     * Update time and update user are set apart from the create pair.
     */
    private Date updateTime;

    private String updateMan;

    /**
     * Same name and type as the date on TBaseFourM.
     */
    private Date fourMDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getSqe() {
        return sqe;
    }

    public void setSqe(String sqe) {
        this.sqe = sqe;
    }

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getSapSupplierCode() {
        return sapSupplierCode;
    }

    public void setSapSupplierCode(String sapSupplierCode) {
        this.sapSupplierCode = sapSupplierCode;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getCreateMan() {
        return createMan;
    }

    public void setCreateMan(String createMan) {
        this.createMan = createMan;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(Date uploadTime) {
        this.uploadTime = uploadTime;
    }

    public Short getMembers() {
        return members;
    }

    public void setMembers(Short members) {
        this.members = members;
    }

    public Short getMachinery() {
        return machinery;
    }

    public void setMachinery(Short machinery) {
        this.machinery = machinery;
    }

    public Short getMateriel() {
        return materiel;
    }

    public void setMateriel(Short materiel) {
        this.materiel = materiel;
    }

    public Short getMeasure() {
        return measure;
    }

    public void setMeasure(Short measure) {
        this.measure = measure;
    }

    public Short getEnvironment() {
        return environment;
    }

    public void setEnvironment(Short environment) {
        this.environment = environment;
    }

    public String getFourMFile() {
        return fourMFile;
    }

    public void setFourMFile(String fourMFile) {
        this.fourMFile = fourMFile;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateMan() {
        return updateMan;
    }

    public void setUpdateMan(String updateMan) {
        this.updateMan = updateMan;
    }

    public Date getFourMDate() {
        return fourMDate;
    }

    public void setFourMDate(Date fourMDate) {
        this.fourMDate = fourMDate;
    }
}
