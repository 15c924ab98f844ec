/*
 * Holds one checked bill as plain fields with getters and setters and no behaviour of its own. The
 * fields cover supplier and purchaser identities, a start and end time, several Integer statuses,
 * contact details and BigDecimal totals. CheckedBillExample filters on the same columns, and
 * CheckedBillItem rows point back to a bill through checkedBillId and checkedBillNo. No total is
 * summed from items or checked against another; each is stored exactly as set.
 */
package com.selbelor.base.checked.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A checked (reconciliation) bill of a supplier for a period, with its totals.
 */
public class CheckedBill {

    /**
     * This is the only key, but equals and hashCode are not overridden. Two CheckedBill objects
     * with the same id are therefore different to equals and to a HashSet, so match bills by
     * getId().
     */
    private String id;

    /**
     * With startTime this bounds the bill's period. The setters accept any Date or null and do not
     * check that startTime comes first. CheckedBillExample.andEndTimeIsNotNull skips rows where
     * this is unset.
     */
    private Date endTime;

    /**
     * The statuses are boxed Integers and may be null, so compare them with equals or after a null
     * check. Unboxing null into an int throws NullPointerException.
     */
    private Integer confirmStatus;

    private Integer isEnable;

    /**
     * CheckedBillExample can match this against one value with andSendStatusEqualTo or against a
     * list with andSendStatusIn.
     */
    private Integer sendStatus;

    /**
     * One of two supplier codes, kept next to supCompanySrmCode, and the criteria can filter on
     * either. The doc of CheckedBillService.isCreateCheckedBill says that check is made by the SAP
     * code.
     */
    private String supCompanySapCode;

    private String supCompanySrmCode;

    /**
     * Money is held as BigDecimal. Its equals counts scale, so 1.0 and 1.00 are unequal there
     * while compareTo returns 0; this matters when totals are compared.
     */
    private BigDecimal advancedPayTotal;

    private Integer applyStatus;

    private String checkedBillNo;

    /**
     * Kept apart from payableTotalPayment and the tax totals; nothing in this class derives one
     * from another.
     */
    private BigDecimal checkedBillTotalPayment;

    private String comtactTelephone;

    private String comtactUserName;

    private Date createBillTime;

    private String createBillUserName;

    /**
     * Separate from createBillTime. This class fills neither, so both stay null until a caller
     * sets them.
     */
    private Date createTime;

    private BigDecimal deductionTotal;

    /**
     * The doc of CheckedBillService.addDifferenceTotal says the purchaser sets this on a sent,
     * unconfirmed bill, but the setter accepts any value at any time.
     */
    private BigDecimal differenceTotal;

    private BigDecimal excludingTaxTotal;

    private String fax;

    private BigDecimal includingTaxTotal;

    private BigDecimal payableTotalPayment;

    /**
     * Matched by CheckedBillExample.andProjectIdEqualTo; CheckedBillService.print also takes a
     * projectId.
     */
    private String projectId;

    private String purCompanyId;

    private String purCompanyName;

    private String purCompanyShortName;

    private String purCompanySrmCode;

    private Date startTime;

    private String supCompanyAddress;

    private String supCompanyId;

    private String supCompanyName;

    private String supCompanyShortName;

    private BigDecimal taxTotal;

    private String unit;

    private String userId;

    private String userName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored Date, not a copy, and setEndTime keeps the caller's object. Changing
     * either Date later therefore changes the bill, and the other Date fields behave the same way.
     */
    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Integer getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(Integer confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    /**
     * An Integer flag matched by CheckedBillExample.andIsEnableEqualTo; it stays null until a
     * caller sets it.
     */
    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    public Integer getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(Integer sendStatus) {
        this.sendStatus = sendStatus;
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

    public BigDecimal getAdvancedPayTotal() {
        return advancedPayTotal;
    }

    public void setAdvancedPayTotal(BigDecimal advancedPayTotal) {
        this.advancedPayTotal = advancedPayTotal;
    }

    public Integer getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(Integer applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getCheckedBillNo() {
        return checkedBillNo;
    }

    public void setCheckedBillNo(String checkedBillNo) {
        this.checkedBillNo = checkedBillNo;
    }

    public BigDecimal getCheckedBillTotalPayment() {
        return checkedBillTotalPayment;
    }

    public void setCheckedBillTotalPayment(BigDecimal checkedBillTotalPayment) {
        this.checkedBillTotalPayment = checkedBillTotalPayment;
    }

    public String getComtactTelephone() {
        return comtactTelephone;
    }

    public void setComtactTelephone(String comtactTelephone) {
        this.comtactTelephone = comtactTelephone;
    }

    public String getComtactUserName() {
        return comtactUserName;
    }

    public void setComtactUserName(String comtactUserName) {
        this.comtactUserName = comtactUserName;
    }

    public Date getCreateBillTime() {
        return createBillTime;
    }

    public void setCreateBillTime(Date createBillTime) {
        this.createBillTime = createBillTime;
    }

    public String getCreateBillUserName() {
        return createBillUserName;
    }

    public void setCreateBillUserName(String createBillUserName) {
        this.createBillUserName = createBillUserName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public BigDecimal getDeductionTotal() {
        return deductionTotal;
    }

    public void setDeductionTotal(BigDecimal deductionTotal) {
        this.deductionTotal = deductionTotal;
    }

    public BigDecimal getDifferenceTotal() {
        return differenceTotal;
    }

    public void setDifferenceTotal(BigDecimal differenceTotal) {
        this.differenceTotal = differenceTotal;
    }

    public BigDecimal getExcludingTaxTotal() {
        return excludingTaxTotal;
    }

    public void setExcludingTaxTotal(BigDecimal excludingTaxTotal) {
        this.excludingTaxTotal = excludingTaxTotal;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public BigDecimal getIncludingTaxTotal() {
        return includingTaxTotal;
    }

    public void setIncludingTaxTotal(BigDecimal includingTaxTotal) {
        this.includingTaxTotal = includingTaxTotal;
    }

    public BigDecimal getPayableTotalPayment() {
        return payableTotalPayment;
    }

    public void setPayableTotalPayment(BigDecimal payableTotalPayment) {
        this.payableTotalPayment = payableTotalPayment;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getPurCompanyId() {
        return purCompanyId;
    }

    public void setPurCompanyId(String purCompanyId) {
        this.purCompanyId = purCompanyId;
    }

    public String getPurCompanyName() {
        return purCompanyName;
    }

    public void setPurCompanyName(String purCompanyName) {
        this.purCompanyName = purCompanyName;
    }

    public String getPurCompanyShortName() {
        return purCompanyShortName;
    }

    public void setPurCompanyShortName(String purCompanyShortName) {
        this.purCompanyShortName = purCompanyShortName;
    }

    public String getPurCompanySrmCode() {
        return purCompanySrmCode;
    }

    public void setPurCompanySrmCode(String purCompanySrmCode) {
        this.purCompanySrmCode = purCompanySrmCode;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public String getSupCompanyAddress() {
        return supCompanyAddress;
    }

    public void setSupCompanyAddress(String supCompanyAddress) {
        this.supCompanyAddress = supCompanyAddress;
    }

    public String getSupCompanyId() {
        return supCompanyId;
    }

    public void setSupCompanyId(String supCompanyId) {
        this.supCompanyId = supCompanyId;
    }

    public String getSupCompanyName() {
        return supCompanyName;
    }

    public void setSupCompanyName(String supCompanyName) {
        this.supCompanyName = supCompanyName;
    }

    public String getSupCompanyShortName() {
        return supCompanyShortName;
    }

    public void setSupCompanyShortName(String supCompanyShortName) {
        this.supCompanyShortName = supCompanyShortName;
    }

    public BigDecimal getTaxTotal() {
        return taxTotal;
    }

    public void setTaxTotal(BigDecimal taxTotal) {
        this.taxTotal = taxTotal;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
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
}
