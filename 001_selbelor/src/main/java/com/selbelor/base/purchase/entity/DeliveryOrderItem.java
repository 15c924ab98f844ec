package com.selbelor.base.purchase.entity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class DeliveryOrderItem {

    private String id;

    private String deliveryOrderId;

    private String deliveryOrderNo;

    private String deliveryOrderItemNo;

    private String projectId;

    private String type;

    private Integer isEnable;

    private Integer deliveryStatus;

    private String companyId;

    private String companyCode;

    private String companyName;

    private String purCompanyCode;

    private String purCompanyName;

    private String sapPurCompanyCode;

    private String purUserId;

    private String purUserName;

    private String userId;

    private String userName;

    private String purOrderNo;

    private String purOrderItemNo;

    private String purOrderItemId;

    private String materialId;

    private String materialNo;

    private String materialDesc;

    private String chineseName;

    private String deliveryMaterialName;

    private String supplierMaterialNumber;

    private String supplierMaterialName;

    private String model;

    private String brand;

    private String sourceArea;

    private String factoryCode;

    private String orderUnit;

    private String currency;

    private BigDecimal price;

    private BigDecimal taxPrice;

    private BigDecimal quantity;

    private BigDecimal freezeQuantity;

    private BigDecimal deliveryQuantity;

    private String receiptQuantity;

    private String packQuantity;

    private BigDecimal singleWeight;

    private BigDecimal totalGrossWeight;

    private BigDecimal totalNetWeight;

    private String grossWeightFlag;

    private String hasCIQ;

    private Date deliveryDate;

    private Date expectArriveTime;

    private String fileReport;

    private String remark;

    private String invoiceNo;

    private String bstae;

    private String warehouseScan;

    private BigDecimal deliveryQuantityOld;

    private BigDecimal canDeliveryQuantity;

    private BigDecimal onwayQuantity;

    private Date createTime;

    private List<DeliveryPackage> deliveryPackageLists;

    private String customsNo;

    private String customsItemNo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeliveryOrderId() {
        return deliveryOrderId;
    }

    public void setDeliveryOrderId(String deliveryOrderId) {
        this.deliveryOrderId = deliveryOrderId;
    }

    public String getDeliveryOrderNo() {
        return deliveryOrderNo;
    }

    public void setDeliveryOrderNo(String deliveryOrderNo) {
        this.deliveryOrderNo = deliveryOrderNo;
    }

    public String getDeliveryOrderItemNo() {
        return deliveryOrderItemNo;
    }

    public void setDeliveryOrderItemNo(String deliveryOrderItemNo) {
        this.deliveryOrderItemNo = deliveryOrderItemNo;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    public Integer getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(Integer deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPurCompanyCode() {
        return purCompanyCode;
    }

    public void setPurCompanyCode(String purCompanyCode) {
        this.purCompanyCode = purCompanyCode;
    }

    public String getPurCompanyName() {
        return purCompanyName;
    }

    public void setPurCompanyName(String purCompanyName) {
        this.purCompanyName = purCompanyName;
    }

    public String getSapPurCompanyCode() {
        return sapPurCompanyCode;
    }

    public void setSapPurCompanyCode(String sapPurCompanyCode) {
        this.sapPurCompanyCode = sapPurCompanyCode;
    }

    public String getPurUserId() {
        return purUserId;
    }

    public void setPurUserId(String purUserId) {
        this.purUserId = purUserId;
    }

    public String getPurUserName() {
        return purUserName;
    }

    public void setPurUserName(String purUserName) {
        this.purUserName = purUserName;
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

    public String getPurOrderItemId() {
        return purOrderItemId;
    }

    public void setPurOrderItemId(String purOrderItemId) {
        this.purOrderItemId = purOrderItemId;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getMaterialNo() {
        return materialNo;
    }

    public void setMaterialNo(String materialNo) {
        this.materialNo = materialNo;
    }

    public String getMaterialDesc() {
        return materialDesc;
    }

    public void setMaterialDesc(String materialDesc) {
        this.materialDesc = materialDesc;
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

    public String getSupplierMaterialNumber() {
        return supplierMaterialNumber;
    }

    public void setSupplierMaterialNumber(String supplierMaterialNumber) {
        this.supplierMaterialNumber = supplierMaterialNumber;
    }

    public String getSupplierMaterialName() {
        return supplierMaterialName;
    }

    public void setSupplierMaterialName(String supplierMaterialName) {
        this.supplierMaterialName = supplierMaterialName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSourceArea() {
        return sourceArea;
    }

    public void setSourceArea(String sourceArea) {
        this.sourceArea = sourceArea;
    }

    public String getFactoryCode() {
        return factoryCode;
    }

    public void setFactoryCode(String factoryCode) {
        this.factoryCode = factoryCode;
    }

    public String getOrderUnit() {
        return orderUnit;
    }

    public void setOrderUnit(String orderUnit) {
        this.orderUnit = orderUnit;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getTaxPrice() {
        return taxPrice;
    }

    public void setTaxPrice(BigDecimal taxPrice) {
        this.taxPrice = taxPrice;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getFreezeQuantity() {
        return freezeQuantity;
    }

    public void setFreezeQuantity(BigDecimal freezeQuantity) {
        this.freezeQuantity = freezeQuantity;
    }

    public BigDecimal getDeliveryQuantity() {
        return deliveryQuantity;
    }

    public void setDeliveryQuantity(BigDecimal deliveryQuantity) {
        this.deliveryQuantity = deliveryQuantity;
    }

    public String getReceiptQuantity() {
        return receiptQuantity;
    }

    public void setReceiptQuantity(String receiptQuantity) {
        this.receiptQuantity = receiptQuantity;
    }

    public String getPackQuantity() {
        return packQuantity;
    }

    public void setPackQuantity(String packQuantity) {
        this.packQuantity = packQuantity;
    }

    public BigDecimal getSingleWeight() {
        return singleWeight;
    }

    public void setSingleWeight(BigDecimal singleWeight) {
        this.singleWeight = singleWeight;
    }

    public BigDecimal getTotalGrossWeight() {
        return totalGrossWeight;
    }

    public void setTotalGrossWeight(BigDecimal totalGrossWeight) {
        this.totalGrossWeight = totalGrossWeight;
    }

    public BigDecimal getTotalNetWeight() {
        return totalNetWeight;
    }

    public void setTotalNetWeight(BigDecimal totalNetWeight) {
        this.totalNetWeight = totalNetWeight;
    }

    public String getGrossWeightFlag() {
        return grossWeightFlag;
    }

    public void setGrossWeightFlag(String grossWeightFlag) {
        this.grossWeightFlag = grossWeightFlag;
    }

    public String getHasCIQ() {
        return hasCIQ;
    }

    public void setHasCIQ(String hasCIQ) {
        this.hasCIQ = hasCIQ;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public Date getExpectArriveTime() {
        return expectArriveTime;
    }

    public void setExpectArriveTime(Date expectArriveTime) {
        this.expectArriveTime = expectArriveTime;
    }

    public String getFileReport() {
        return fileReport;
    }

    public void setFileReport(String fileReport) {
        this.fileReport = fileReport;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getBstae() {
        return bstae;
    }

    public void setBstae(String bstae) {
        this.bstae = bstae;
    }

    public String getWarehouseScan() {
        return warehouseScan;
    }

    public void setWarehouseScan(String warehouseScan) {
        this.warehouseScan = warehouseScan;
    }

    public BigDecimal getDeliveryQuantityOld() {
        return deliveryQuantityOld;
    }

    public void setDeliveryQuantityOld(BigDecimal deliveryQuantityOld) {
        this.deliveryQuantityOld = deliveryQuantityOld;
    }

    public BigDecimal getCanDeliveryQuantity() {
        return canDeliveryQuantity;
    }

    public void setCanDeliveryQuantity(BigDecimal canDeliveryQuantity) {
        this.canDeliveryQuantity = canDeliveryQuantity;
    }

    public BigDecimal getOnwayQuantity() {
        return onwayQuantity;
    }

    public void setOnwayQuantity(BigDecimal onwayQuantity) {
        this.onwayQuantity = onwayQuantity;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public List<DeliveryPackage> getDeliveryPackageLists() {
        return deliveryPackageLists;
    }

    public void setDeliveryPackageLists(List<DeliveryPackage> deliveryPackageLists) {
        this.deliveryPackageLists = deliveryPackageLists;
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
}
