/*
 * Stores one partner link between a company and a partner company within a project. The link
 * carries the partner's name, its role as both a code and a display name, a change time, and
 * fields for an unqualified flag and a reply to it. Every getter returns its field directly and
 * every setter overwrites it without checks.
 */
package com.selbelor.base.company.entity;

import java.util.Date;

/**
 * The partner relation of a purchasing company to a supplier company, with the supplier's role (qualified, potential, ...).
 */
public class CompanyPartner {

    private String id;

    private String projectId;

    private String companyId;

    private String partnerCompanyId;

    /**
     * The partner's name is kept next to its id, so changing one never updates the other, and the
     * caller must keep them matching.
     */
    private String partnerCompanyName;

    /**
     * The role code and role name are separate fields, and setting one leaves the other unchanged.
     */
    private String partnerRoleCode;

    private String partnerRoleName;

    /**
     * The Date is stored and returned by reference, so changing a Date after passing it in, or
     * after getting it back, also changes this bean.
     */
    private Date changeTime;

    private String remark;

    /**
     * An Integer rather than an int, so null stands for not set; no range of flag values is
     * checked here.
     */
    private Integer isUnqualified;

    private String unqualifiedReply;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getPartnerCompanyId() {
        return partnerCompanyId;
    }

    public void setPartnerCompanyId(String partnerCompanyId) {
        this.partnerCompanyId = partnerCompanyId;
    }

    public String getPartnerCompanyName() {
        return partnerCompanyName;
    }

    public void setPartnerCompanyName(String partnerCompanyName) {
        this.partnerCompanyName = partnerCompanyName;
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

    public Date getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(Date changeTime) {
        this.changeTime = changeTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getIsUnqualified() {
        return isUnqualified;
    }

    public void setIsUnqualified(Integer isUnqualified) {
        this.isUnqualified = isUnqualified;
    }

    public String getUnqualifiedReply() {
        return unqualifiedReply;
    }

    public void setUnqualifiedReply(String unqualifiedReply) {
        this.unqualifiedReply = unqualifiedReply;
    }
}
