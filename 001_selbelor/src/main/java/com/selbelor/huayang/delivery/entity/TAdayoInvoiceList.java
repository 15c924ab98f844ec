/*
 * Mutable bean for one invoice line: delivery and purchase-order references, material, packaging
 * counts, weights, currency, arrival and customs data, each in a private field behind a plain
 * getter and setter. No accessor checks, converts or copies its value, so each field holds exactly
 * what was last set and is null until then. Counts and weights use BigDecimal, which keeps sums
 * exact in decimal, while price, display and flag values are strings that callers must parse
 * themselves.
 */
package com.selbelor.huayang.delivery.entity;

import java.math.BigDecimal;
import java.util.Date;

public class TAdayoInvoiceList {
    /**
     * String identifier; nothing here generates or checks it.
     */
    private String id;
    private String invoiceNo;
    /**
     * TAdayoInvoiceListExample filters on column DELIVERY_NO under the property name deliveryNo,
     * the same name as this field.
     */
    private String deliveryNo;
    private String deliveryOrderItemNo;
    private String brand;
    private String origin;
    /**
     * Numeric package count; showSum beside it is a separate string, and neither is derived from
     * the other here.
     */
    private BigDecimal totalPackages;
    private String showSum;
    private BigDecimal totalQuantity;
    /**
     * Numeric gross weight; grossWeightFlag is an independent string that this class never
     * compares to it.
     */
    private BigDecimal grossWeight;
    private String grossWeightFlag;
    private BigDecimal netWeight;
    /**
     * Free-text weight, set apart from netWeight and grossWeight; nothing here keeps the three in
     * step.
     */
    private String weight;
    private String chineseName;
    private String companySapCode;
    private String currency;
    /**
     * hkArrival and hkArrivalDate are set separately, so one can be null while the other is
     * filled.
     */
    private String hkArrival;
    private Date hkArrivalDate;
    private String materialNo;
    private String orderUnit;
    private String purOrderNo;
    private String purOrderItemNo;
    /**
     * Price is held as text, so arithmetic needs parsing first, e.g. new BigDecimal("12.50"); a
     * non-numeric value then throws NumberFormatException.
     */
    private String purOrderPrice;
    private String supplierMaterialCode;
    private String supplier;
    /**
     * Not filled automatically; it stays null unless a caller sets it.
     */
    private Date createDate;
    private String collectionKey;
    private String storeNo;
    private String customsNo;
    private String customsItemNo;
    private String k3No;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
    }

    public String getDeliveryOrderItemNo() {
        return deliveryOrderItemNo;
    }

    public void setDeliveryOrderItemNo(String deliveryOrderItemNo) {
        this.deliveryOrderItemNo = deliveryOrderItemNo;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public BigDecimal getTotalPackages() {
        return totalPackages;
    }

    /**
     * Accepts null and negative values alike; there is no range check.
     */
    public void setTotalPackages(BigDecimal totalPackages) {
        this.totalPackages = totalPackages;
    }

    public String getShowSum() {
        return showSum;
    }

    public void setShowSum(String showSum) {
        this.showSum = showSum;
    }

    public BigDecimal getTotalQuantity() {
        return totalQuantity;
    }

    /**
     * Stored as given, not computed from packages or from any other field.
     */
    public void setTotalQuantity(BigDecimal totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public BigDecimal getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(BigDecimal grossWeight) {
        this.grossWeight = grossWeight;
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

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getCompanySapCode() {
        return companySapCode;
    }

    public void setCompanySapCode(String companySapCode) {
        this.companySapCode = companySapCode;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getHkArrival() {
        return hkArrival;
    }

    public void setHkArrival(String hkArrival) {
        this.hkArrival = hkArrival;
    }

    /**
     * Returns the stored Date itself, not a copy, so changing it changes this record;
     * getCreateDate does the same.
     */
    public Date getHkArrivalDate() {
        return hkArrivalDate;
    }

    public void setHkArrivalDate(Date hkArrivalDate) {
        this.hkArrivalDate = hkArrivalDate;
    }

    public String getMaterialNo() {
        return materialNo;
    }

    public void setMaterialNo(String materialNo) {
        this.materialNo = materialNo;
    }

    public String getOrderUnit() {
        return orderUnit;
    }

    public void setOrderUnit(String orderUnit) {
        this.orderUnit = orderUnit;
    }

    public String getPurOrderNo() {
        return purOrderNo;
    }

    public void setPurOrderNo(String purOrderNo) {
        this.purOrderNo = purOrderNo;
    }

    public String getPurOrderItemNo() {
        return purOrderItemNo;
    }

    public void setPurOrderItemNo(String purOrderItemNo) {
        this.purOrderItemNo = purOrderItemNo;
    }

    public String getPurOrderPrice() {
        return purOrderPrice;
    }

    public void setPurOrderPrice(String purOrderPrice) {
        this.purOrderPrice = purOrderPrice;
    }

    public String getSupplierMaterialCode() {
        return supplierMaterialCode;
    }

    public void setSupplierMaterialCode(String supplierMaterialCode) {
        this.supplierMaterialCode = supplierMaterialCode;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCollectionKey() {
        return collectionKey;
    }

    public void setCollectionKey(String collectionKey) {
        this.collectionKey = collectionKey;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public String getCustomsNo() {
        return customsNo;
    }

    public void setCustomsNo(String customsNo) {
        this.customsNo = customsNo;
    }

    public String getCustomsItemNo() {
        return customsItemNo;
    }

    public void setCustomsItemNo(String customsItemNo) {
        this.customsItemNo = customsItemNo;
    }

    public String getK3No() {
        return k3No;
    }

    public void setK3No(String k3No) {
        this.k3No = k3No;
    }
}
