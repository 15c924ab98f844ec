/*
 * Extends DeliveryPacking with order, pricing, material, level and date fields, so one object
 * carries whatever state DeliveryPacking defines plus everything a box line shows. Each added
 * field is private, starts null and has a plain getter and setter with no checks or derived
 * values. In particular sumPrice and totalPackages are stored, not computed from other fields.
 */
package com.selbelor.huayang.delivery.entity;

import com.selbelor.huayang.qrcode.pojo.DeliveryPacking;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A box line of a delivery order's packing list (箱单), saved once per delivery number (LabelPackageMapper).
 * It is built from the box codes (DeliveryPacking) it extends and carries the order line, price and label data
 * it was matched to; the weight of one piece is the material's (grams, as text).
 */
public class LabelPackage extends DeliveryPacking {

    private String deliveryNo;

    /**
     * Line numbers are text, so they sort as strings: 10 comes before 9 unless padded.
     */
    private String deliveryOrderItemNo;

    private String invoiceNo;

    private String purOrderNo;

    private String purOrderItemNo;

    /**
     * Price held as text while sumPrice is a BigDecimal; nothing here parses the price or
     * multiplies it by a quantity, so the two can disagree.
     */
    private String purOrderPrice;

    /**
     * Set directly by callers; null means no total was given.
     */
    private BigDecimal sumPrice;

    private String chineseName;

    private String deliveryMaterialName;

    private String supplierMaterialDesc;

    private String supModel;

    private String supplier;

    private String supplierFullName;

    private String currency;

    private String orderUnit;

    private String sver;

    private String msdlv;

    private String esdlv;

    private String pcblv;

    private String ledlv;

    /**
     * Held as text, so numeric ordering needs parsing by the reader.
     */
    private String index;

    private String itemIndex;

    private String remark;

    /**
     * BigDecimal count kept by whoever fills the object; not derived from any DeliveryPacking
     * data.
     */
    private BigDecimal totalPackages;

    /**
     * Any string is accepted, so a reader must parse it and handle null, empty or non-numeric
     * text.
     */
    private String weight;

    private BigDecimal size;

    /**
     * Kept as text together with denominator; no arithmetic is done on either here, so a
     * denominator of "0" raises no error at this point.
     */
    private String molecule;

    private String denominator;

    /**
     * A string, not a boolean; any text is stored.
     */
    private String showSum;

    /**
     * Text stored separately from hkArrivalDate; setting one does not set or clear the other.
     */
    private String hkArrival;

    private Date hkArrivalDate;

    /**
     * Both dates here are mutable Date objects shared by reference with the caller.
     */
    private Date loadingPlanTime;

    /**
     * Text as given; no link to DeliveryPackagePrint's storeNo is made here.
     */
    private String storeNo;

    /**
     * Held as a string, not a Date, so any format the caller supplies is kept.
     */
    private String saveExpired;

    public String getDeliveryNo() {
        return deliveryNo;
    }

    /**
     * Overwrites without checking, so the same number may be set on many box lines.
     */
    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
    }

    public String getDeliveryOrderItemNo() {
        return deliveryOrderItemNo;
    }

    public void setDeliveryOrderItemNo(String deliveryOrderItemNo) {
        this.deliveryOrderItemNo = deliveryOrderItemNo;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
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

    public BigDecimal getSumPrice() {
        return sumPrice;
    }

    /**
     * BigDecimal is immutable, so keeping the caller's instance means later arithmetic by the
     * caller cannot change it.
     */
    public void setSumPrice(BigDecimal sumPrice) {
        this.sumPrice = sumPrice;
    }

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getDeliveryMaterialName() {
        return deliveryMaterialName;
    }

    public void setDeliveryMaterialName(String deliveryMaterialName) {
        this.deliveryMaterialName = deliveryMaterialName;
    }

    public String getSupplierMaterialDesc() {
        return supplierMaterialDesc;
    }

    public void setSupplierMaterialDesc(String supplierMaterialDesc) {
        this.supplierMaterialDesc = supplierMaterialDesc;
    }

    public String getSupModel() {
        return supModel;
    }

    public void setSupModel(String supModel) {
        this.supModel = supModel;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getSupplierFullName() {
        return supplierFullName;
    }

    public void setSupplierFullName(String supplierFullName) {
        this.supplierFullName = supplierFullName;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getOrderUnit() {
        return orderUnit;
    }

    public void setOrderUnit(String orderUnit) {
        this.orderUnit = orderUnit;
    }

    public String getSver() {
        return sver;
    }

    public void setSver(String sver) {
        this.sver = sver;
    }

    public String getMsdlv() {
        return msdlv;
    }

    public void setMsdlv(String msdlv) {
        this.msdlv = msdlv;
    }

    public String getEsdlv() {
        return esdlv;
    }

    public void setEsdlv(String esdlv) {
        this.esdlv = esdlv;
    }

    public String getPcblv() {
        return pcblv;
    }

    public void setPcblv(String pcblv) {
        this.pcblv = pcblv;
    }

    public String getLedlv() {
        return ledlv;
    }

    public void setLedlv(String ledlv) {
        this.ledlv = ledlv;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(String itemIndex) {
        this.itemIndex = itemIndex;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public BigDecimal getTotalPackages() {
        return totalPackages;
    }

    /**
     * Accepts null, zero or fractional counts, since BigDecimal has no integer restriction.
     */
    public void setTotalPackages(BigDecimal totalPackages) {
        this.totalPackages = totalPackages;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public BigDecimal getSize() {
        return size;
    }

    public void setSize(BigDecimal size) {
        this.size = size;
    }

    public String getMolecule() {
        return molecule;
    }

    public void setMolecule(String molecule) {
        this.molecule = molecule;
    }

    public String getDenominator() {
        return denominator;
    }

    public void setDenominator(String denominator) {
        this.denominator = denominator;
    }

    public String getShowSum() {
        return showSum;
    }

    public void setShowSum(String showSum) {
        this.showSum = showSum;
    }

    public String getHkArrival() {
        return hkArrival;
    }

    public void setHkArrival(String hkArrival) {
        this.hkArrival = hkArrival;
    }

    public Date getHkArrivalDate() {
        return hkArrivalDate;
    }

    public void setHkArrivalDate(Date hkArrivalDate) {
        this.hkArrivalDate = hkArrivalDate;
    }

    public Date getLoadingPlanTime() {
        return loadingPlanTime;
    }

    public void setLoadingPlanTime(Date loadingPlanTime) {
        this.loadingPlanTime = loadingPlanTime;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public String getSaveExpired() {
        return saveExpired;
    }

    /**
     * Like the other setters it does no parsing, so an invalid date stays as text until a reader
     * parses it.
     */
    public void setSaveExpired(String saveExpired) {
        this.saveExpired = saveExpired;
    }
}
