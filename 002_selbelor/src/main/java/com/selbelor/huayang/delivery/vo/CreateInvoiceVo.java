/*
 * Carries one invoice line for a delivery: it inherits every field of a supplier order item and
 * adds invoice data such as brand, quantity, origin, package count, invoice and store numbers, and
 * weights. It holds data only, through plain getters and setters with no checks, so nulls and any
 * text pass through unchanged. Three inherited getters are overridden to read fields declared
 * here.
 */
package com.selbelor.huayang.delivery.vo;

import com.selbelor.base.purchase.entity.SupplierOrderItem;

import java.math.BigDecimal;

/**
 * Because it extends SupplierOrderItem, an instance can be passed wherever an order item is
 * expected while also carrying the invoice fields.
 */
public class CreateInvoiceVo extends SupplierOrderItem {
    private String orderNo;
    private String orderItemNo;

    private String materialCode;
    private String invoiceItemBrand;
    private BigDecimal invoiceItemQuantity;
    private String origin;
    /**
     * Gross weight and package count are kept as text, while weight and net weight below are
     * BigDecimal values, so any arithmetic on them needs parsing first.
     */
    private String grossWeight;
    private String totalPackages;
    private String invoiceNo;
    private String storeNo;
    private BigDecimal weight;
    private BigDecimal netWeight;
    private String grossWeightFlag;
    private String currentDeliveryNum;

    public String getCurrentDeliveryNum() {
        return currentDeliveryNum;
    }

    public void setCurrentDeliveryNum(String currentDeliveryNum) {
        this.currentDeliveryNum = currentDeliveryNum;
    }

    public String getGrossWeightFlag() {
        return grossWeightFlag;
    }

    public void setGrossWeightFlag(String grossWeightFlag) {
        this.grossWeightFlag = grossWeightFlag;
    }

    public BigDecimal getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(BigDecimal netWeight) {
        this.netWeight = netWeight;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    /**
     * Returns the order number field declared in this class rather than the inherited one, so code
     * reading through a SupplierOrderItem reference sees the value set by this class's setter.
     */
    @Override
    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public String getOrderItemNo() {
        return orderItemNo;
    }

    public void setOrderItemNo(String orderItemNo) {
        this.orderItemNo = orderItemNo;
    }

    /**
     * Like the order and item numbers, the material code comes from this class's own field and
     * hides the parent's value.
     */
    @Override
    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getInvoiceItemBrand() {
        return invoiceItemBrand;
    }

    public void setInvoiceItemBrand(String invoiceItemBrand) {
        this.invoiceItemBrand = invoiceItemBrand;
    }

    public BigDecimal getInvoiceItemQuantity() {
        return invoiceItemQuantity;
    }

    public void setInvoiceItemQuantity(BigDecimal invoiceItemQuantity) {
        this.invoiceItemQuantity = invoiceItemQuantity;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(String grossWeight) {
        this.grossWeight = grossWeight;
    }

    public String getTotalPackages() {
        return totalPackages;
    }

    public void setTotalPackages(String totalPackages) {
        this.totalPackages = totalPackages;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

}
