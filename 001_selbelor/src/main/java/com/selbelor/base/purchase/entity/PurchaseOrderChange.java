/*
 * Holds one change record for a single purchase order line: company and supplier codes, the order
 * and item numbers, the material on both sides, quantities including those asked and agreed to be
 * cancelled, prices and totals, dates, and two status texts. Every member is a private field with
 * a plain getter and setter. Nothing is checked or computed, so each field is null until set.
 * PurchaseOrderChangeExample can query these records by order number, item number and status.
 */
package com.selbelor.base.purchase.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Each record names its order line only through the orderNo and orderItemNo strings. It holds no
 * reference to a PurchaseOrder or PurchaseOrderItem object, so those two values are what tie it to
 * a line.
 */
public class PurchaseOrderChange {

    private String id;

    private String projectId;

    private String companyId;

    private String companySapCode;

    private String companySapAbbre;

    private String supplierCode;

    private String supplierAbbre;

    private String orderNo;

    private String orderItemNo;

    private String materialCode;

    private String materialDesc;

    /**
     * quantity, cancellApplyNum and agreeCancelQuantity are independent BigDecimal values. The
     * class never compares them, so no bound between the ordered, requested and agreed quantities
     * holds unless the caller keeps it.
     */
    private BigDecimal quantity;

    private BigDecimal cancellApplyNum;

    private BigDecimal agreeCancelQuantity;

    private String unit;

    /**
     * price, amount and orderHeadAmount are stored as text, while noTaxPrice, priceUnit and the
     * two price-tax totals are BigDecimal. Comparing or adding across the two groups needs a parse
     * step, and the text fields accept any format.
     */
    private String price;

    private String amount;

    private BigDecimal noTaxPrice;

    private BigDecimal priceUnit;

    private String orderHeadAmount;

    /**
     * The head total and the item total are separate fields, and neither is derived here from the
     * other or from price and quantity.
     */
    private BigDecimal headPriceTaxTotal;

    private BigDecimal itemPriceTaxTotal;

    private String currency;

    /**
     * The three dates are mutable java.util.Date objects returned by reference, so changing a
     * returned Date changes this record.
     */
    private Date voucherDate;

    private Date deliveryDate;

    private Date applyDate;

    /**
     * status and confirmStatus are Strings, unlike the Integer status fields on PurchaseOrder.
     * PurchaseOrderChangeExample matches status with an equality condition, so the exact stored
     * text is what a query compares against.
     */
    private String status;

    private String confirmStatus;

    private String remark;

    /**
     * The supplier's own material code and description sit beside materialCode and materialDesc,
     * with no mapping between them in this class.
     */
    private String supplierMaterialCode;

    private String supplierMaterialDesc;

    /**
     * The in-transit and received quantities are plain values, and nothing here updates them when
     * the cancellation quantities change.
     */
    private BigDecimal onwayQuantity;

    private BigDecimal receiveQuantity;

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

    public String getCompanySapCode() {
        return companySapCode;
    }

    public void setCompanySapCode(String companySapCode) {
        this.companySapCode = companySapCode;
    }

    public String getCompanySapAbbre() {
        return companySapAbbre;
    }

    public void setCompanySapAbbre(String companySapAbbre) {
        this.companySapAbbre = companySapAbbre;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getSupplierAbbre() {
        return supplierAbbre;
    }

    public void setSupplierAbbre(String supplierAbbre) {
        this.supplierAbbre = supplierAbbre;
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

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    /**
     * A BigDecimal getter returns null until its setter is called, so calling compareTo or add on
     * the result without a null check throws NullPointerException.
     */
    public BigDecimal getCancellApplyNum() {
        return cancellApplyNum;
    }

    public void setCancellApplyNum(BigDecimal cancellApplyNum) {
        this.cancellApplyNum = cancellApplyNum;
    }

    public BigDecimal getAgreeCancelQuantity() {
        return agreeCancelQuantity;
    }

    public void setAgreeCancelQuantity(BigDecimal agreeCancelQuantity) {
        this.agreeCancelQuantity = agreeCancelQuantity;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public BigDecimal getNoTaxPrice() {
        return noTaxPrice;
    }

    public void setNoTaxPrice(BigDecimal noTaxPrice) {
        this.noTaxPrice = noTaxPrice;
    }

    public BigDecimal getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(BigDecimal priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getOrderHeadAmount() {
        return orderHeadAmount;
    }

    public void setOrderHeadAmount(String orderHeadAmount) {
        this.orderHeadAmount = orderHeadAmount;
    }

    public BigDecimal getHeadPriceTaxTotal() {
        return headPriceTaxTotal;
    }

    public void setHeadPriceTaxTotal(BigDecimal headPriceTaxTotal) {
        this.headPriceTaxTotal = headPriceTaxTotal;
    }

    public BigDecimal getItemPriceTaxTotal() {
        return itemPriceTaxTotal;
    }

    public void setItemPriceTaxTotal(BigDecimal itemPriceTaxTotal) {
        this.itemPriceTaxTotal = itemPriceTaxTotal;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Date getVoucherDate() {
        return voucherDate;
    }

    public void setVoucherDate(Date voucherDate) {
        this.voucherDate = voucherDate;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public Date getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(Date applyDate) {
        this.applyDate = applyDate;
    }

    /**
     * Returns the stored text as set, with no trimming or case folding, so values that differ only
     * in case or spacing are distinct strings in Java.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(String confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSupplierMaterialCode() {
        return supplierMaterialCode;
    }

    public void setSupplierMaterialCode(String supplierMaterialCode) {
        this.supplierMaterialCode = supplierMaterialCode;
    }

    public String getSupplierMaterialDesc() {
        return supplierMaterialDesc;
    }

    public void setSupplierMaterialDesc(String supplierMaterialDesc) {
        this.supplierMaterialDesc = supplierMaterialDesc;
    }

    public BigDecimal getOnwayQuantity() {
        return onwayQuantity;
    }

    public void setOnwayQuantity(BigDecimal onwayQuantity) {
        this.onwayQuantity = onwayQuantity;
    }

    public BigDecimal getReceiveQuantity() {
        return receiveQuantity;
    }

    public void setReceiveQuantity(BigDecimal receiveQuantity) {
        this.receiveQuantity = receiveQuantity;
    }
}
