/*
 * Holds one item line for the checked bill export and print as a plain bean with no logic. Each
 * getter returns exactly what its setter stored, and every field stays null until it is set. Codes
 * and document numbers are Strings, while money, rate and quantity are BigDecimal. The code that
 * fills an instance therefore decides scale and rounding, and nothing here checks or recomputes a
 * value.
 */
package com.selbelor.base.checked.vo;

import java.math.BigDecimal;

/**
 * One line of the checked bill item export and print (posting date and whether it is checked as
 * text).
 */
public class CheckedBillItemPrintVO {

    /**
     * Numbers such as deliveryNo, orderNo and orderItemNo are Strings, so leading zeros and
     * letters are kept exactly as given.
     */
    private String deliveryNo;

    private String orderNo;

    private String orderItemNo;

    private String voucherNo;

    private String voucherItemNo;

    private String receipt;

    /**
     * A String rather than a Date, so any formatting or parsing of the date is done by the code
     * that fills it; here it is only stored and returned.
     */
    private String postDate;

    private String materialCode;

    private String materialDesc;

    /**
     * BigDecimal keeps decimal amounts exact, but its equals also compares scale: 12.5 and 12.50
     * are unequal by equals and equal by compareTo, so compare amounts with compareTo.
     */
    private BigDecimal netCash;

    private String unit;

    /**
     * No scale or range is enforced, so whatever form the filling code uses for the rate passes
     * through unchanged.
     */
    private BigDecimal taxRate;

    /**
     * A BigDecimal, so a fractional quantity such as 2.5 is held exactly.
     */
    private BigDecimal quantity;

    private String movementType;

    /**
     * The three amounts are independent fields: nothing here keeps includingTaxPayment equal to
     * excludingTaxPayment plus tax. Setting 100 and 13 yields an including-tax value of 113 only
     * if a caller also sets it.
     */
    private BigDecimal excludingTaxPayment;

    private BigDecimal tax;

    private BigDecimal includingTaxPayment;

    /**
     * A String, so no fixed set of values applies here; the code that fills it decides the
     * wording, and null is kept as null.
     */
    private String isChecked;

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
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

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public String getPostDate() {
        return postDate;
    }

    public void setPostDate(String postDate) {
        this.postDate = postDate;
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

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public String getMovementType() {
        return movementType;
    }

    public void setMovementType(String movementType) {
        this.movementType = movementType;
    }

    public BigDecimal getExcludingTaxPayment() {
        return excludingTaxPayment;
    }

    public void setExcludingTaxPayment(BigDecimal excludingTaxPayment) {
        this.excludingTaxPayment = excludingTaxPayment;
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

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }
}
