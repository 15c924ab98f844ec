/*
 * Holds one pack-setting row for a supplier material as a Serializable bean whose getters and
 * setters store and return values unchanged, with no computed fields.
 */
package com.selbelor.huayang.include.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Whole-pack setting of a supplier material in the include (inventory) control.
 */
public class TAdayoIncludePack implements Serializable {
    private String id;
    private String materialCode;
    private String companySapCode;
    /**
     * BigDecimal.equals counts scale, so 12 and 12.0 are unequal; compare with compareTo when
     * checking amounts.
     */
    private BigDecimal wholePackNum;
    private Date approvalDate;
    private String approvalUser;
    /**
     * Stored as given; this class neither rounds nor derives it from other fields.
     */
    private BigDecimal averagePrice;
    private String companyName;
    private String companySrmCode;
    private String purUser;
    private String createUser;
    private Date createDate;
    private String updateUser;
    private Date updateDate;
    /**
     * Boxed Long, null when unset; unboxing null throws NullPointerException.
     */
    private Long status;
    /**
     * Set independently; no code here computes it from wholePackNum or averagePrice.
     */
    private BigDecimal packAmount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getCompanySapCode() {
        return companySapCode;
    }

    public void setCompanySapCode(String companySapCode) {
        this.companySapCode = companySapCode;
    }

    public BigDecimal getWholePackNum() {
        return wholePackNum;
    }

    public void setWholePackNum(BigDecimal wholePackNum) {
        this.wholePackNum = wholePackNum;
    }

    public Date getApprovalDate() {
        return approvalDate;
    }

    public void setApprovalDate(Date approvalDate) {
        this.approvalDate = approvalDate;
    }

    public String getApprovalUser() {
        return approvalUser;
    }

    public void setApprovalUser(String approvalUser) {
        this.approvalUser = approvalUser;
    }

    public BigDecimal getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(BigDecimal averagePrice) {
        this.averagePrice = averagePrice;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanySrmCode() {
        return companySrmCode;
    }

    public void setCompanySrmCode(String companySrmCode) {
        this.companySrmCode = companySrmCode;
    }

    public String getPurUser() {
        return purUser;
    }

    public void setPurUser(String purUser) {
        this.purUser = purUser;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getCreateDate() {
        return createDate;
    }

    /**
     * Keeps the caller's Date object itself, so changes to it afterwards show up here.
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public BigDecimal getPackAmount() {
        return packAmount;
    }

    public void setPackAmount(BigDecimal packAmount) {
        this.packAmount = packAmount;
    }
}
