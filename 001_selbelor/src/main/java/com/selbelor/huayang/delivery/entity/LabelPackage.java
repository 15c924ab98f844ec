package com.selbelor.huayang.delivery.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A box line of a delivery order's packing list (箱单), saved once per delivery number (LabelPackageMapper).
 */
public class LabelPackage {

    private String id;

    private String pid;

    private String deliveryNo;

    private String deliveryOrderItemNo;

    private String invoiceNo;

    private String purOrderNo;

    private String purOrderItemNo;

    private String companySapCode;

    private String materialNo;

    private String supplierMaterialCode;

    private String brand;

    private String origin;

    private String currency;

    private String orderUnit;

    private String rid;

    private String outpackingNumber;

    private String palletNumber;

    private BigDecimal totalQuantity;

    private BigDecimal totalPackages;

    private BigDecimal weight;

    private BigDecimal netWeight;

    private BigDecimal grossWeight;

    private BigDecimal length;

    private BigDecimal width;

    private BigDecimal height;

    private BigDecimal volume;

    private String volumeStr;

    private BigDecimal size;

    private String molecule;

    private String denominator;

    private String showSum;

    private String hkArrival;

    private Date hkArrivalDate;

    private Date loadingPlanTime;

    private String storeNo;

    private String saveExpired;

    private String createUser;

    private String updateUser;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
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

    public String getCompanySapCode() {
        return companySapCode;
    }

    public void setCompanySapCode(String companySapCode) {
        this.companySapCode = companySapCode;
    }

    public String getMaterialNo() {
        return materialNo;
    }

    public void setMaterialNo(String materialNo) {
        this.materialNo = materialNo;
    }

    public String getSupplierMaterialCode() {
        return supplierMaterialCode;
    }

    public void setSupplierMaterialCode(String supplierMaterialCode) {
        this.supplierMaterialCode = supplierMaterialCode;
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

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getOutpackingNumber() {
        return outpackingNumber;
    }

    public void setOutpackingNumber(String outpackingNumber) {
        this.outpackingNumber = outpackingNumber;
    }

    public String getPalletNumber() {
        return palletNumber;
    }

    public void setPalletNumber(String palletNumber) {
        this.palletNumber = palletNumber;
    }

    public BigDecimal getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(BigDecimal totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public BigDecimal getTotalPackages() {
        return totalPackages;
    }

    public void setTotalPackages(BigDecimal totalPackages) {
        this.totalPackages = totalPackages;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    public BigDecimal getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(BigDecimal netWeight) {
        this.netWeight = netWeight;
    }

    public BigDecimal getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(BigDecimal grossWeight) {
        this.grossWeight = grossWeight;
    }

    public BigDecimal getLength() {
        return length;
    }

    public void setLength(BigDecimal length) {
        this.length = length;
    }

    public BigDecimal getWidth() {
        return width;
    }

    public void setWidth(BigDecimal width) {
        this.width = width;
    }

    public BigDecimal getHeight() {
        return height;
    }

    public void setHeight(BigDecimal height) {
        this.height = height;
    }

    public BigDecimal getVolume() {
        return volume;
    }

    public void setVolume(BigDecimal volume) {
        this.volume = volume;
    }

    public String getVolumeStr() {
        return volumeStr;
    }

    public void setVolumeStr(String volumeStr) {
        this.volumeStr = volumeStr;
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

    public void setSaveExpired(String saveExpired) {
        this.saveExpired = saveExpired;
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
}
