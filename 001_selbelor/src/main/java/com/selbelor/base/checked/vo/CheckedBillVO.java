/*
 * Flattens a checked bill head and one of its items into a single bean with no logic. A bill with
 * three items therefore needs three instances, each carrying its own copy of the head fields.
 * Money is BigDecimal, the three timestamps are Date and the statuses are Strings. Every field
 * stays null until set, and each getter returns the stored value itself.
 */
package com.selbelor.base.checked.vo;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the checked bill export: the bill's head with one of its items (statuses as text).
 */
public class CheckedBillVO {

    private String checkedBillNo;

    /**
     * Seven head totals follow as separate BigDecimal fields, and none is derived from another or
     * from item rows here. For example, two rows with includingTaxPayment 100 and 50 leave
     * includingTaxTotal at whatever the filler set, not 150.
     */
    private BigDecimal checkedBillTotalPayment;

    private BigDecimal deductionTotal;

    private BigDecimal advancedPayTotal;

    private BigDecimal excludingTaxTotal;

    /**
     * includingTaxTotal is not checked against excludingTaxTotal plus taxTotal, so the three can
     * disagree if they are filled inconsistently.
     */
    private BigDecimal includingTaxTotal;

    private BigDecimal taxTotal;

    /**
     * Stored like the other totals; no subtraction happens here, so its value and sign depend only
     * on what the filler computed.
     */
    private BigDecimal differenceTotal;

    /**
     * The three statuses are Strings already turned into text, so they are output as set and are
     * not compared against any fixed set of values here.
     */
    private String sendStatus;

    private String confirmStatus;

    private String applyStatus;

    /**
     * Two separate supplier codes; setting one never changes the other, so an export that needs
     * both must fill both.
     */
    private String supCompanySrmCode;

    private String supCompanySapCode;

    private String supCompanyName;

    /**
     * The name is kept as spelled, so mapping by property name must use comtactUserName and
     * comtactTelephone.
     */
    private String comtactUserName;

    private String comtactTelephone;

    private String supCompanyAddress;

    private String createBillUserName;

    /**
     * A java.util.Date is mutable and the getter returns the stored instance, so a caller that
     * changes it also changes this row; the same holds for finishTime and postingTime.
     */
    private Date createBillTime;

    /**
     * orderNo and orderItemNo are Strings, so item numbers with leading zeros keep them.
     */
    private String orderNo;

    private String orderItemNo;

    private Date finishTime;

    private Date postingTime;

    private String deliveryNo;

    private String materialCode;

    private String materialDesc;

    private BigDecimal netCash;

    /**
     * Named itemUnit here but unit in CheckedBillItemPrintVO, so a copy that matches property
     * names will not carry one across to the other.
     */
    private String itemUnit;

    /**
     * A BigDecimal, so a fractional quantity such as 2.5 is held exactly.
     */
    private BigDecimal quantity;

    /**
     * Per-item amounts, independent of each other and of the head totals above; nothing here
     * computes tax from excludingTaxPayment and taxRate or sums them into includingTaxPayment.
     */
    private BigDecimal excludingTaxPayment;

    private BigDecimal taxRate;

    private BigDecimal tax;

    private BigDecimal includingTaxPayment;

    /**
     * movementType, voucherNo and voucherItemNo are plain Strings passed through unchanged, with
     * no format or length check.
     */
    private String movementType;

    private String voucherNo;

    private String voucherItemNo;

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

    public BigDecimal getDeductionTotal() {
        return deductionTotal;
    }

    public void setDeductionTotal(BigDecimal deductionTotal) {
        this.deductionTotal = deductionTotal;
    }

    public BigDecimal getAdvancedPayTotal() {
        return advancedPayTotal;
    }

    public void setAdvancedPayTotal(BigDecimal advancedPayTotal) {
        this.advancedPayTotal = advancedPayTotal;
    }

    public BigDecimal getExcludingTaxTotal() {
        return excludingTaxTotal;
    }

    public void setExcludingTaxTotal(BigDecimal excludingTaxTotal) {
        this.excludingTaxTotal = excludingTaxTotal;
    }

    public BigDecimal getIncludingTaxTotal() {
        return includingTaxTotal;
    }

    public void setIncludingTaxTotal(BigDecimal includingTaxTotal) {
        this.includingTaxTotal = includingTaxTotal;
    }

    public BigDecimal getTaxTotal() {
        return taxTotal;
    }

    public void setTaxTotal(BigDecimal taxTotal) {
        this.taxTotal = taxTotal;
    }

    public BigDecimal getDifferenceTotal() {
        return differenceTotal;
    }

    public void setDifferenceTotal(BigDecimal differenceTotal) {
        this.differenceTotal = differenceTotal;
    }

    public String getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(String confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getSupCompanySrmCode() {
        return supCompanySrmCode;
    }

    public void setSupCompanySrmCode(String supCompanySrmCode) {
        this.supCompanySrmCode = supCompanySrmCode;
    }

    public String getSupCompanySapCode() {
        return supCompanySapCode;
    }

    public void setSupCompanySapCode(String supCompanySapCode) {
        this.supCompanySapCode = supCompanySapCode;
    }

    public String getSupCompanyName() {
        return supCompanyName;
    }

    public void setSupCompanyName(String supCompanyName) {
        this.supCompanyName = supCompanyName;
    }

    public String getComtactUserName() {
        return comtactUserName;
    }

    public void setComtactUserName(String comtactUserName) {
        this.comtactUserName = comtactUserName;
    }

    public String getComtactTelephone() {
        return comtactTelephone;
    }

    public void setComtactTelephone(String comtactTelephone) {
        this.comtactTelephone = comtactTelephone;
    }

    public String getSupCompanyAddress() {
        return supCompanyAddress;
    }

    public void setSupCompanyAddress(String supCompanyAddress) {
        this.supCompanyAddress = supCompanyAddress;
    }

    public String getCreateBillUserName() {
        return createBillUserName;
    }

    public void setCreateBillUserName(String createBillUserName) {
        this.createBillUserName = createBillUserName;
    }

    public Date getCreateBillTime() {
        return createBillTime;
    }

    public void setCreateBillTime(Date createBillTime) {
        this.createBillTime = createBillTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderItemNo() {
        return orderItemNo;
    }

    public void setOrderItemNo(String orderItemNo) {
        this.orderItemNo = orderItemNo;
    }

    public Date getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Date finishTime) {
        this.finishTime = finishTime;
    }

    public Date getPostingTime() {
        return postingTime;
    }

    public void setPostingTime(Date postingTime) {
        this.postingTime = postingTime;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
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

    public BigDecimal getNetCash() {
        return netCash;
    }

    public void setNetCash(BigDecimal netCash) {
        this.netCash = netCash;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public void setItemUnit(String itemUnit) {
        this.itemUnit = itemUnit;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getExcludingTaxPayment() {
        return excludingTaxPayment;
    }

    public void setExcludingTaxPayment(BigDecimal excludingTaxPayment) {
        this.excludingTaxPayment = excludingTaxPayment;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public BigDecimal getTax() {
        return tax;
    }

    public void setTax(BigDecimal tax) {
        this.tax = tax;
    }

    public BigDecimal getIncludingTaxPayment() {
        return includingTaxPayment;
    }

    public void setIncludingTaxPayment(BigDecimal includingTaxPayment) {
        this.includingTaxPayment = includingTaxPayment;
    }

    public String getMovementType() {
        return movementType;
    }

    public void setMovementType(String movementType) {
        this.movementType = movementType;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public String getVoucherItemNo() {
        return voucherItemNo;
    }

    public void setVoucherItemNo(String voucherItemNo) {
        this.voucherItemNo = voucherItemNo;
    }
}
