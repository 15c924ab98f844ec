/*
 * Holds one material-control row for a supplier as a Serializable bean, with plain getters and
 * setters that store values unchanged.
 */
package com.selbelor.huayang.include.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Include control setting of a supplier material (stock days, print-order days, loss).
 */
public class TAdayoIncludeMat implements Serializable {
    private String id;
    private String materialCode;
    private String companySapCode;
    /**
     * The day and loss settings are kept as String rather than numbers, so callers must parse them
     * before doing arithmetic and handle text that is not a number.
     */
    private String printOrderDay;
    private String adjustDay;
    /**
     * Also text; no numeric scale or unit is fixed by this class.
     */
    private String lossAmount;
    /**
     * Boxed Long flag, null when unset; unboxing null into a long throws NullPointerException.
     */
    private Long haspull;
    /**
     * Nothing here checks that minStockDay stays at or below maxStockDay, and as strings they do
     * not compare numerically: "10" sorts before "9".
     */
    private String maxStockDay;
    private String minStockDay;
    private String receivingDay;
    /**
     * Set together with approvalDate by callers; this class does not link or fill the two.
     */
    private String approvalUser;
    private Date approvalDate;
    private String companySrmCode;
    /**
     * Queried with TAdayoIncludeMatExample.andIsEnableEqualTo, which takes a Long as well.
     */
    private Long isEnable;
    private String companyName;
    /**
     * Each reason field is free text stored as given.
     */
    private String printOrderReason;
    /**
     * Matched by TAdayoIncludeMatExample.andPurUserEqualTo.
     */
    private String purUser;
    private String lossReason;
    /**
     * Boxed Long like isEnable; filtered by andStatusEqualTo in the example class.
     */
    private Long status;
    private String maxminReason;
    private String adjustReason;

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

    public String getPrintOrderDay() {
        return printOrderDay;
    }

    public void setPrintOrderDay(String printOrderDay) {
        this.printOrderDay = printOrderDay;
    }

    public String getAdjustDay() {
        return adjustDay;
    }

    public void setAdjustDay(String adjustDay) {
        this.adjustDay = adjustDay;
    }

    public String getLossAmount() {
        return lossAmount;
    }

    public void setLossAmount(String lossAmount) {
        this.lossAmount = lossAmount;
    }

    public Long getHaspull() {
        return haspull;
    }

    public void setHaspull(Long haspull) {
        this.haspull = haspull;
    }

    public String getMaxStockDay() {
        return maxStockDay;
    }

    public void setMaxStockDay(String maxStockDay) {
        this.maxStockDay = maxStockDay;
    }

    public String getMinStockDay() {
        return minStockDay;
    }

    public void setMinStockDay(String minStockDay) {
        this.minStockDay = minStockDay;
    }

    public String getReceivingDay() {
        return receivingDay;
    }

    public void setReceivingDay(String receivingDay) {
        this.receivingDay = receivingDay;
    }

    public String getApprovalUser() {
        return approvalUser;
    }

    public void setApprovalUser(String approvalUser) {
        this.approvalUser = approvalUser;
    }

    public Date getApprovalDate() {
        return approvalDate;
    }

    public void setApprovalDate(Date approvalDate) {
        this.approvalDate = approvalDate;
    }

    public String getCompanySrmCode() {
        return companySrmCode;
    }

    public void setCompanySrmCode(String companySrmCode) {
        this.companySrmCode = companySrmCode;
    }

    public Long getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Long isEnable) {
        this.isEnable = isEnable;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPrintOrderReason() {
        return printOrderReason;
    }

    public void setPrintOrderReason(String printOrderReason) {
        this.printOrderReason = printOrderReason;
    }

    public String getPurUser() {
        return purUser;
    }

    public void setPurUser(String purUser) {
        this.purUser = purUser;
    }

    public String getLossReason() {
        return lossReason;
    }

    public void setLossReason(String lossReason) {
        this.lossReason = lossReason;
    }

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public String getMaxminReason() {
        return maxminReason;
    }

    public void setMaxminReason(String maxminReason) {
        this.maxminReason = maxminReason;
    }

    public String getAdjustReason() {
        return adjustReason;
    }

    public void setAdjustReason(String adjustReason) {
        this.adjustReason = adjustReason;
    }
}
