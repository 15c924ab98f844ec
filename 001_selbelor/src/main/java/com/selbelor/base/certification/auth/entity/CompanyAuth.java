/*
 * Holds one supplier qualification row as a mutable bean with no logic. Each setter stores its
 * argument as given, null included, and the Date setters keep the caller's own object, so later
 * changes to that Date show through here. Rows are selected with CompanyAuthExample, whose
 * criteria name these fields' columns in upper snake case, such as END_TIME for endTime. Validity
 * is kept twice, as an endTime date and as a separate isExpired flag, and nothing here keeps the
 * two in step.
 */
package com.selbelor.base.certification.auth.entity;

import java.util.Date;

/**
 * A qualification (certificate) of a supplier, with its validity and whether its expiry was cut as an adverse event.
 */
public class CompanyAuth {

    private String id;

    /**
     * CompanyAuthExample queries this with END_TIME > d and END_TIME <= d. For the same d, these
     * split rows with a non-null end time into two disjoint sets, and a row ending exactly at d
     * falls on the <= side.
     */
    private Date endTime;

    private String certificateFile;

    private Date createTime;

    /**
     * A String, unlike the Integer flags below, so it is compared as text.
     */
    private String finishFlag;

    private String patentDesc;

    private String patentId;

    private String remark;

    /**
     * CompanyAuthExample filters this with an IN list, so one query can cover several suppliers.
     */
    private String supCompanyId;

    private Date updateTime;

    private String certificateName;

    /**
     * Holds a code from CertificateTypeCodeEnum such as "ISO9001"; CompanyAuthExample filters it
     * with an IN list of such codes.
     */
    private String certificateTypeCode;

    private String certificationAuthority;

    private String companyCode;

    private String companyFullName;

    private String companyName;

    private String companySapCode;

    /**
     * Kept as a String, not a Date, so CompanyAuthExample compares it as text. CUT_DATE <> value
     * matches only rows whose text differs, and by SQL rules it never matches a null value;
     * andCutDateIsNull selects those rows instead.
     */
    private String cutDate;

    /**
     * haveCut, isEnable and isExpired are Integers that may be null. Comparing one with == against
     * an int unboxes it and throws NullPointerException when it is null, so use equals or check
     * for null first.
     */
    private Integer haveCut;

    private Integer isEnable;

    private Integer isExpired;

    private String partnerRoleCode;

    private String partnerRoleName;

    private String projectId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getCertificateFile() {
        return certificateFile;
    }

    public void setCertificateFile(String certificateFile) {
        this.certificateFile = certificateFile;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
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

    public String getPatentId() {
        return patentId;
    }

    public void setPatentId(String patentId) {
        this.patentId = patentId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSupCompanyId() {
        return supCompanyId;
    }

    public void setSupCompanyId(String supCompanyId) {
        this.supCompanyId = supCompanyId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public String getCertificateTypeCode() {
        return certificateTypeCode;
    }

    public void setCertificateTypeCode(String certificateTypeCode) {
        this.certificateTypeCode = certificateTypeCode;
    }

    public String getCertificationAuthority() {
        return certificationAuthority;
    }

    public void setCertificationAuthority(String certificationAuthority) {
        this.certificationAuthority = certificationAuthority;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyFullName() {
        return companyFullName;
    }

    public void setCompanyFullName(String companyFullName) {
        this.companyFullName = companyFullName;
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

    public String getCutDate() {
        return cutDate;
    }

    public void setCutDate(String cutDate) {
        this.cutDate = cutDate;
    }

    public Integer getHaveCut() {
        return haveCut;
    }

    public void setHaveCut(Integer haveCut) {
        this.haveCut = haveCut;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    public Integer getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(Integer isExpired) {
        this.isExpired = isExpired;
    }

    public String getPartnerRoleCode() {
        return partnerRoleCode;
    }

    public void setPartnerRoleCode(String partnerRoleCode) {
        this.partnerRoleCode = partnerRoleCode;
    }

    public String getPartnerRoleName() {
        return partnerRoleName;
    }

    public void setPartnerRoleName(String partnerRoleName) {
        this.partnerRoleName = partnerRoleName;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
