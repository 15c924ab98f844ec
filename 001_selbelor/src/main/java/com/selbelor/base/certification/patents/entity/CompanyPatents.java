/*
 * Holds one supplier patent as a plain bean, with a getter and setter per field. Unlike Contacts
 * and CompanyRawMaterial, it points to its supplier by supCompanyCode rather than by an id.
 * CompanyPatentsService.selectToAuth returns records of this type for the qualification step.
 */
package com.selbelor.base.certification.patents.entity;

import java.util.Date;

/**
 * A patent of a supplier, kept as a qualification.
 */
public class CompanyPatents {

    private String id;

    /**
     * Neither createTime nor updateTime is filled by this class, so callers set both.
     */
    private Date createTime;

    /**
     * End date of the patent. It can be null and is not checked against createTime.
     */
    private Date endTime;

    /**
     * A String flag, not an Integer like the isEnable fields of the other entities.
     */
    private String finishFlag;

    private String patentDesc;

    /**
     * Held as a String, not as file content.
     */
    private String patentFile;

    private String patentName;

    private String patentOrganization;

    /**
     * Kept as text, so no numeric order or sum applies to it here.
     */
    private String patentValue;

    /**
     * Links the patent to its supplier by code. This class has no supplier id field.
     */
    private String supCompanyCode;

    /**
     * The only change time on the patent.
     */
    private Date updateTime;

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

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getFinishFlag() {
        return finishFlag;
    }

    public void setFinishFlag(String finishFlag) {
        this.finishFlag = finishFlag;
    }

    public String getPatentDesc() {
        return patentDesc;
    }

    public void setPatentDesc(String patentDesc) {
        this.patentDesc = patentDesc;
    }

    public String getPatentFile() {
        return patentFile;
    }

    public void setPatentFile(String patentFile) {
        this.patentFile = patentFile;
    }

    public String getPatentName() {
        return patentName;
    }

    public void setPatentName(String patentName) {
        this.patentName = patentName;
    }

    public String getPatentOrganization() {
        return patentOrganization;
    }

    public void setPatentOrganization(String patentOrganization) {
        this.patentOrganization = patentOrganization;
    }

    public String getPatentValue() {
        return patentValue;
    }

    public void setPatentValue(String patentValue) {
        this.patentValue = patentValue;
    }

    public String getSupCompanyCode() {
        return supCompanyCode;
    }

    public void setSupCompanyCode(String supCompanyCode) {
        this.supCompanyCode = supCompanyCode;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
