/*
 * Serializable bean for one quality loss bill charged to a supplier: bill number and status, the
 * supplier held three ways, the component concerned, the reasons given on each side, loss quantity
 * and amount, and who created or last changed it. calAmount is an extra value carried next to the
 * stored columns. Every member is a plain field whose getter and setter store and return values
 * unchecked, so the bill's rules live in the callers.
 */
package com.selbelor.huayang.loss.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A material-related quality loss bill charged to a supplier; detail holds the JSON list of operation notes.
 */
public class TAdayoMatlossRel implements Serializable {
    /**
     * Fixed so serialized bills stay readable while the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;

    private String billNo;

    /**
     * A String code, the same type as MatlossRelEnum values and as the list taken by
     * TAdayoMatlossRelExample.andStatusNotIn.
     */
    private String status;

    /**
     * An Integer rather than int, so it is null until set; the example class filters on it with
     * andJudgeEnableEqualTo.
     */
    private Integer judgeEnable;

    private String companyId;

    private String companyName;

    /**
     * The supplier key that TAdayoMatlossRelExample can filter on with andCompanySrmCodeEqualTo.
     */
    private String companySrmCode;

    private String sqes;

    private String componentNo;

    private String componentName;

    private Date createDate;

    /**
     * reason and appealReason are separate fields: setting one never changes the other.
     */
    private String reason;

    private String appealReason;

    /**
     * BigDecimal keeps quantities and amounts exact; both may be null, so callers must check
     * before arithmetic.
     */
    private BigDecimal lossNum;

    private BigDecimal lossAmount;

    private String remark;

    /**
     * Kept as raw text; this class neither parses nor checks it.
     */
    private String detail;

    private String createUser;

    private String updateUser;

    /**
     * Only stored here; the setters of the other fields do not touch it, so callers must set it on
     * each change.
     */
    private Date updateDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getJudgeEnable() {
        return judgeEnable;
    }

    public void setJudgeEnable(Integer judgeEnable) {
        this.judgeEnable = judgeEnable;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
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

    public String getSqes() {
        return sqes;
    }

    public void setSqes(String sqes) {
        this.sqes = sqes;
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

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getAppealReason() {
        return appealReason;
    }

    public void setAppealReason(String appealReason) {
        this.appealReason = appealReason;
    }

    public BigDecimal getLossNum() {
        return lossNum;
    }

    public void setLossNum(BigDecimal lossNum) {
        this.lossNum = lossNum;
    }

    public BigDecimal getLossAmount() {
        return lossAmount;
    }

    public void setLossAmount(BigDecimal lossAmount) {
        this.lossAmount = lossAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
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

    /**
     * Nothing in this class computes it; it holds only what a caller sets and is null before that.
     */
    private BigDecimal calAmount;

    /**
     * Sum of the component prices of the bill's enabled items (read only).
     */
    public BigDecimal getCalAmount() {
        return calAmount;
    }

    public void setCalAmount(BigDecimal calAmount) {
        this.calAmount = calAmount;
    }

}
