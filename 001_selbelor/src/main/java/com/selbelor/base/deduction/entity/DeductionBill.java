/*
 * A deduction held against a supplier: the buying company and the supplier under their several
 * codes, the user who raised it, the total actually deducted, confirmation and verification
 * statuses, and the checked bill it is settled in. Identity rests on the deduction bill number
 * alone, because equals and hashCode ignore every other field. Two instances with the same number
 * but different amounts or statuses are therefore equal, and a HashSet or HashMap key keeps only
 * one of them.
 */
package com.selbelor.base.deduction.entity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

/**
 * A deduction from a supplier's payment, settled in a checked bill.
 */
public class DeductionBill {

    private String id;

    private String projectId;

    private String deductionBillNo;

    private String purCompanyId;

    private String purCompanySrmCode;

    private String purCompanyName;

    private String userId;

    private String userName;

    private String supCompanyId;

    private String supCompanySapCode;

    private String supCompanySrmCode;

    private String supCompanyName;

    private String supCompanyAddress;

    /**
     * BigDecimal, so compare amounts with compareTo; equals treats 10.0 and 10.00 as different
     * because their scales differ.
     */
    private BigDecimal totalActualDeduction;

    /**
     * An Integer, while supConfirmStatus below is a String, so the two cannot be compared
     * directly.
     */
    private Integer confirmStatus;

    private String supConfirmStatus;

    private String supRemark;

    /**
     * DeductionBillExample can filter on it as VERIFY_STATUS.
     */
    private Integer verifyStatus;

    /**
     * Links the deduction to its checked bill; DeductionBillExample filters on it with = or in,
     * which matches the lists of checked bill ids that DeductionBillService's confirm, reject,
     * abolish and delete operations take.
     */
    private String checkedBillId;

    /**
     * Set separately from checkedBillId, so changing one does not update the other; keep the two
     * in step.
     */
    private String checkedBillNo;

    private Integer checkedStatus;

    private Integer isEnable;

    /**
     * Date is mutable and is stored and returned as the same instance, so changing the returned
     * value changes this bill.
     */
    private Date createTime;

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

    public String getDeductionBillNo() {
        return deductionBillNo;
    }

    /**
     * Changing the number of a bill that sits in a HashSet or serves as a HashMap key leaves it in
     * the wrong hash bucket, so it can no longer be found there.
     */
    public void setDeductionBillNo(String deductionBillNo) {
        this.deductionBillNo = deductionBillNo;
    }

    public String getPurCompanyId() {
        return purCompanyId;
    }

    public void setPurCompanyId(String purCompanyId) {
        this.purCompanyId = purCompanyId;
    }

    public String getPurCompanySrmCode() {
        return purCompanySrmCode;
    }

    public void setPurCompanySrmCode(String purCompanySrmCode) {
        this.purCompanySrmCode = purCompanySrmCode;
    }

    public String getPurCompanyName() {
        return purCompanyName;
    }

    public void setPurCompanyName(String purCompanyName) {
        this.purCompanyName = purCompanyName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSupCompanyId() {
        return supCompanyId;
    }

    public void setSupCompanyId(String supCompanyId) {
        this.supCompanyId = supCompanyId;
    }

    public String getSupCompanySapCode() {
        return supCompanySapCode;
    }

    public void setSupCompanySapCode(String supCompanySapCode) {
        this.supCompanySapCode = supCompanySapCode;
    }

    public String getSupCompanySrmCode() {
        return supCompanySrmCode;
    }

    public void setSupCompanySrmCode(String supCompanySrmCode) {
        this.supCompanySrmCode = supCompanySrmCode;
    }

    public String getSupCompanyName() {
        return supCompanyName;
    }

    public void setSupCompanyName(String supCompanyName) {
        this.supCompanyName = supCompanyName;
    }

    public String getSupCompanyAddress() {
        return supCompanyAddress;
    }

    public void setSupCompanyAddress(String supCompanyAddress) {
        this.supCompanyAddress = supCompanyAddress;
    }

    public BigDecimal getTotalActualDeduction() {
        return totalActualDeduction;
    }

    public void setTotalActualDeduction(BigDecimal totalActualDeduction) {
        this.totalActualDeduction = totalActualDeduction;
    }

    public Integer getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(Integer confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public String getSupConfirmStatus() {
        return supConfirmStatus;
    }

    public void setSupConfirmStatus(String supConfirmStatus) {
        this.supConfirmStatus = supConfirmStatus;
    }

    public String getSupRemark() {
        return supRemark;
    }

    public void setSupRemark(String supRemark) {
        this.supRemark = supRemark;
    }

    public Integer getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(Integer verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public String getCheckedBillId() {
        return checkedBillId;
    }

    public void setCheckedBillId(String checkedBillId) {
        this.checkedBillId = checkedBillId;
    }

    public String getCheckedBillNo() {
        return checkedBillNo;
    }

    public void setCheckedBillNo(String checkedBillNo) {
        this.checkedBillNo = checkedBillNo;
    }

    public Integer getCheckedStatus() {
        return checkedStatus;
    }

    public void setCheckedStatus(Integer checkedStatus) {
        this.checkedStatus = checkedStatus;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * The same deduction: the same deduction bill number (the controller matches the deductions a
     * request sends back against those held in the session by this).
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null and accepts subclasses, so a subclass instance with the
        // same number compares equal.
        if (!(o instanceof DeductionBill)) {
            return false;
        }
        // Objects.equals treats two null numbers as equal, so any two bills whose deductionBillNo
        // is still null are equal to each other.
        return Objects.equals(deductionBillNo, ((DeductionBill) o).deductionBillNo);
    }

    @Override
    public int hashCode() {
        // Must hash the same field that equals compares; Objects.hashCode gives 0 for a null
        // number, so every bill without a number lands in one bucket.
        return Objects.hashCode(deductionBillNo);
    }
}
