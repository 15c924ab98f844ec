/*
 * Holds one line of a checked bill as plain fields, with equality defined by the voucher pair
 * rather than the id. equals and hashCode use only voucherNo and voucherItemNo. An item rebuilt
 * from a request therefore matches a stored one whatever its id, amounts or statuses.
 * checkedBillId and checkedBillNo tie the line to its CheckedBill, and CheckedBillItemExample
 * queries the same columns.
 */
package com.selbelor.base.checked.entity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

/**
 * A posting (goods receipt) of a supplier from SAP, as a line of a checked bill.
 */
public class CheckedBillItem {

    /**
     * Not part of equals or hashCode. Two items with different ids but the same voucherNo and
     * voucherItemNo are equal, and a HashSet keeps only one of them.
     */
    private String id;

    private Integer isEnable;

    /**
     * CheckedBillItemExample.andConfirmStatusIn selects items whose status is in a list. Like the
     * other Integer statuses this may be null, and unboxing null throws.
     */
    private Integer confirmStatus;

    /**
     * Part of the identity used by equals and hashCode, together with voucherNo. Changing either
     * field while the item sits in a HashSet or is a HashMap key leaves it under its old hash, so
     * contains and remove stop finding it.
     */
    private String voucherItemNo;

    private String voucherNo;

    private String checkedBillNo;

    private String receipt;

    private String supCompanyAddress;

    private String supCompanyId;

    private String supCompanySapCode;

    private String supCompanySrmCode;

    /**
     * One of three separate including-tax amounts, with includingTaxPayment and
     * confirmIncludingTaxPayment. None is derived from another here, so each must be set on its
     * own.
     */
    private BigDecimal tempIncludingTaxPayment;

    /**
     * CheckedBillItemExample.andCheckedBillIdEqualTo and andCheckedBillIdIn select the items of
     * one or several bills by this value. The CheckedBillItemService batch methods take lists of
     * bill ids.
     */
    private String checkedBillId;

    private Integer checkedStatus;

    private BigDecimal confirmIncludingTaxPayment;

    private Date createTime;

    private String deliveryNo;

    private BigDecimal excludingTaxPayment;

    private Date finishTime;

    /**
     * Stored as given; this class does not check it against excludingTaxPayment, tax or taxRate.
     */
    private BigDecimal includingTaxPayment;

    private String materialCode;

    private String materialDesc;

    private String movementType;

    private BigDecimal netCash;

    private String orderItemNo;

    private String orderNo;

    /**
     * The getter returns this Date itself and the setter keeps the caller's object; the other Date
     * fields work the same way.
     */
    private Date postingTime;

    private String projectId;

    private BigDecimal quantity;

    private String supCompanyName;

    private String supRemark;

    private BigDecimal tax;

    private BigDecimal taxRate;

    private String unit;

    /**
     * Matched by CheckedBillItemExample.andVerifyStatusEqualTo.
     */
    private Integer verifyStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    public Integer getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(Integer confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public String getVoucherItemNo() {
        return voucherItemNo;
    }

    public void setVoucherItemNo(String voucherItemNo) {
        this.voucherItemNo = voucherItemNo;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public String getCheckedBillNo() {
        return checkedBillNo;
    }

    public void setCheckedBillNo(String checkedBillNo) {
        this.checkedBillNo = checkedBillNo;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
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

    public BigDecimal getTempIncludingTaxPayment() {
        return tempIncludingTaxPayment;
    }

    public void setTempIncludingTaxPayment(BigDecimal tempIncludingTaxPayment) {
        this.tempIncludingTaxPayment = tempIncludingTaxPayment;
    }

    public String getCheckedBillId() {
        return checkedBillId;
    }

    public void setCheckedBillId(String checkedBillId) {
        this.checkedBillId = checkedBillId;
    }

    public Integer getCheckedStatus() {
        return checkedStatus;
    }

    public void setCheckedStatus(Integer checkedStatus) {
        this.checkedStatus = checkedStatus;
    }

    public BigDecimal getConfirmIncludingTaxPayment() {
        return confirmIncludingTaxPayment;
    }

    public void setConfirmIncludingTaxPayment(BigDecimal confirmIncludingTaxPayment) {
        this.confirmIncludingTaxPayment = confirmIncludingTaxPayment;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
    }

    public BigDecimal getExcludingTaxPayment() {
        return excludingTaxPayment;
    }

    public void setExcludingTaxPayment(BigDecimal excludingTaxPayment) {
        this.excludingTaxPayment = excludingTaxPayment;
    }

    public Date getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Date finishTime) {
        this.finishTime = finishTime;
    }

    public BigDecimal getIncludingTaxPayment() {
        return includingTaxPayment;
    }

    public void setIncludingTaxPayment(BigDecimal includingTaxPayment) {
        this.includingTaxPayment = includingTaxPayment;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getMaterialDesc() {
        return materialDesc;
    }

    public void setMaterialDesc(String materialDesc) {
        this.materialDesc = materialDesc;
    }

    public String getMovementType() {
        return movementType;
    }

    public void setMovementType(String movementType) {
        this.movementType = movementType;
    }

    public BigDecimal getNetCash() {
        return netCash;
    }

    public void setNetCash(BigDecimal netCash) {
        this.netCash = netCash;
    }

    public String getOrderItemNo() {
        return orderItemNo;
    }

    public void setOrderItemNo(String orderItemNo) {
        this.orderItemNo = orderItemNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Date getPostingTime() {
        return postingTime;
    }

    public void setPostingTime(Date postingTime) {
        this.postingTime = postingTime;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public String getSupCompanyName() {
        return supCompanyName;
    }

    public void setSupCompanyName(String supCompanyName) {
        this.supCompanyName = supCompanyName;
    }

    public String getSupRemark() {
        return supRemark;
    }

    public void setSupRemark(String supRemark) {
        this.supRemark = supRemark;
    }

    public BigDecimal getTax() {
        return tax;
    }

    public void setTax(BigDecimal tax) {
        this.tax = tax;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Integer getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(Integer verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    /**
     * The same posting: the same material voucher line (the controller matches the lines a
     * request sends back against those held in the session by this).
     */
    @Override
    public boolean equals(Object o) {
        // Same reference: equal without reading the fields.
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a
        // NullPointerException. An instance of a subclass can still compare equal.
        if (!(o instanceof CheckedBillItem)) {
            return false;
        }
        CheckedBillItem other = (CheckedBillItem) o;
        // Objects.equals counts two nulls as equal, so two items with both voucher fields null are
        // equal. For example, V1/10 against V1/10 gives true, and V1/10 against V1/20 gives false.
        return Objects.equals(voucherNo, other.voucherNo) && Objects.equals(voucherItemNo, other.voucherItemNo);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal items always land in the same
        // bucket. Objects.hash accepts nulls here.
        return Objects.hash(voucherNo, voucherItemNo);
    }
}
