/*
 * One supplier's include settings as a plain bean: the supplier's SAP and SRM codes and name, its
 * print-order and receiving days, a loss amount, two reason texts, purUser, an enable flag, a
 * status, and who approved the settings and when. It holds no logic, and each accessor passes its
 * field through unchanged. TAdayoIncludeSupExample queries these rows by SAP code, enable flag,
 * purUser, status or id.
 */
package com.selbelor.huayang.include.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Include control setting of a supplier (print-order and receiving days, loss).
 */
public class TAdayoIncludeSup implements Serializable {
    private String id;
    /**
     * Filtered by andCompanySapCodeEqualTo on COMPANY_SAP_CODE; a second supplier code,
     * companySrmCode, is kept alongside it.
     */
    private String companySapCode;
    /**
     * Day values here and in receivingDay are text, not numbers, so any date arithmetic must parse
     * them first.
     */
    private String printOrderDay;
    /**
     * Also text, although it holds an amount; parse it before comparing or summing.
     */
    private String lossAmount;
    private String receivingDay;
    private String approvalUser;
    private Date approvalDate;
    private String companySrmCode;
    /**
     * A Long rather than a boolean, and null until set; rows are matched on its exact value
     * through andIsEnableEqualTo.
     */
    private Long isEnable;
    private String companyName;
    private String printOrderReason;
    private String purUser;
    private String lossReason;
    /**
     * A numeric code, matched exactly by andStatusEqualTo.
     */
    private Long status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getLossAmount() {
        return lossAmount;
    }

    public void setLossAmount(String lossAmount) {
        this.lossAmount = lossAmount;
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
}
