/*
 * Describes one line of a delivery note or invoice for display and API exchange: delivery and
 * purchase order keys, material, quantities, factory and warehouse, supplier, scan markers,
 * weights, status, dates and the shipment report. Swagger annotations supply the field
 * descriptions for generated API docs, and Jackson reads and writes the class through its getters
 * and setters, with fileReport alone going through custom upload serializers. Dates appear both as
 * Date and as preformatted strings, and several counts are strings; the class keeps no link
 * between related fields and checks no value.
 */
package com.selbelor.huayang.delivery.vo;

import com.selbelor.base.file.utils.UploadSupportJsonDeserializer;
import com.selbelor.base.file.utils.UploadSupportJsonSerializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class DeliveryOrderItemVo implements Serializable {

    /**
     * A fixed version id keeps Java serialization of these items working after recompiling,
     * provided the fields remain compatible.
     */
    private static final long serialVersionUID = 1L;


    /**
     * Carries no ApiModelProperty, so it has no description in the generated API docs; it is
     * stored apart from fileReport, and this class does not keep the two in step.
     */
    private List<String> fileReportUrlList;

    @ApiModelProperty(value = "送货单号")
    private String deliveryOrderNo;

    @ApiModelProperty(value = "项目")
    private String deliveryOrderItemNo;

    /**
     * Holds the delivery date as a Date while deliveryDateStr holds it as text; setting one does
     * not update the other, so whoever fills this object must set both where both are shown.
     */
    @ApiModelProperty(value = "交货日期")
    private Date deliveryDate;

    @ApiModelProperty(value = "批次")
    private String batch;

    /**
     * Despite the name, the API docs label this as the shipment time.
     */
    @ApiModelProperty(value = "发货时间")
    private Date createTime;

    @ApiModelProperty(value = "物料编码")
    private String materialNo;

    @ApiModelProperty(value = "物料描述")
    private String materialDesc;

    /**
     * Order quantity is a BigDecimal, while the received, returnable and package counts below are
     * strings; arithmetic between them needs explicit parsing, and a blank or non-numeric string
     * would fail at that point.
     */
    @ApiModelProperty(value = "订单数量(订单单位数量)")
    private BigDecimal quantity;

    @ApiModelProperty(value = "送货数量")
    private BigDecimal deliveryQuantity;

    @ApiModelProperty(value = "采购订单")
    private String purOrderNo;

    @ApiModelProperty(value = "订单项")
    private String purOrderItemNo;

    @ApiModelProperty(value = "已收货数量")
    private String receiptQuantity;

    /**
     * Nothing here bounds the returnable quantity by deliveryQuantity or quantity; it is stored
     * exactly as given.
     */
    @ApiModelProperty(value = "可退货数量")
    private String returnQuantity;

    @ApiModelProperty(value = "退货原因")
    private String returnReason;

    @ApiModelProperty(value = "退货工厂")
    private String returnFactory;

    @ApiModelProperty(value = "退货仓库")
    private String returnWarehouse;

    @ApiModelProperty(value = "包装件数")
    private String packQuantity;

    @ApiModelProperty(value = "采购方工厂")
    private String factoryCode;

    @ApiModelProperty(value = "采购方工厂名称")
    private String factoryName;

    @ApiModelProperty(value = "仓库")
    private String warehouseCode;

    @ApiModelProperty(value = "仓库名称")
    private String warehouseName;

    @ApiModelProperty(value = "交货地点")
    private String deliveryLocation;

    @ApiModelProperty(value = "供应商料号")
    private String supplierMaterialNumber;

    /**
     * companyName is the supplier's enterprise name, userName is documented as the supplier name,
     * and companyCode and sapPurCompanyCode are separate codes; the class stores each
     * independently.
     */
    @ApiModelProperty(value = "供应商企业名称")
    private String companyName;

    @ApiModelProperty(value = "公司代码")
    private String companyCode;

    @ApiModelProperty(value = "供应商名称")
    private String userName;

    @ApiModelProperty(value = "门岗扫描")
    private String gateScan;

    @ApiModelProperty(value = "仓库扫描")
    private String warehouseScan;

    @ApiModelProperty(value = "中文名称")
    private String chineseName;

    @ApiModelProperty(value = "型号")
    private String model;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "类型：D为送货单，I为invoice单")
    private String type;

    /**
     * Single weight and the two totals are BigDecimal; the class does not derive the totals from
     * singleWeight and deliveryQuantity, so the stored totals are whatever the caller set.
     */
    @ApiModelProperty(value = "单重")
    private BigDecimal singleWeight;

    @ApiModelProperty(value = "品牌")
    private String brand;

    @ApiModelProperty(value = "原产地")
    private String sourceArea;

    @ApiModelProperty(value = "总净重")
    private BigDecimal totalNetWeight;

    @ApiModelProperty(value = "总毛重")
    private BigDecimal totalGrossWeight;

    @ApiModelProperty(value = "sap公司代码")
    private String sapPurCompanyCode;

    @ApiModelProperty(value = "发货物料名称")
    private String deliveryMaterialName;

    @ApiModelProperty(value = "卡板号")
    private String palletNumber;

    /**
     * Integer codes rather than an enum: null means unset, and a value outside 1 to 4 is accepted
     * here, so code that branches on the status must handle both cases.
     */
    @ApiModelProperty(value = "发货状态:1 未发货，2 在途，3收货,4 香港到货")
    private Integer deliveryStatus;

    @ApiModelProperty(value = "预计送达日期")
    private Date expectArriveTime;

    /**
     * BigDecimal keeps the unit price exact; no amount is computed from it and a quantity in this
     * class.
     */
    @ApiModelProperty(value = "单价")
    private BigDecimal price;

    /**
     * An Integer, not a boolean, so it may be null; which number means a report is needed is
     * decided by callers.
     */
    @ApiModelProperty(value = "是否需要出货报告")
    private Integer isNeedReport;

    /**
     * The only field whose JSON goes through the upload serializer and deserializer, so its wire
     * form is whatever those classes produce rather than Jackson's default string handling;
     * changing its type or dropping the annotations changes what clients send and receive.
     */
    @JsonSerialize(using = UploadSupportJsonSerializer.class)
    @JsonDeserialize(using = UploadSupportJsonDeserializer.class)
    @ApiModelProperty(value = "出货报告")
    private String fileReport;

    /**
     * Text form of the delivery date with the same label as deliveryDate; it is not derived from
     * that field, so a formatted value appears only if the caller sets it.
     */
    @ApiModelProperty(value = "交货日期")
    private String deliveryDateStr;

    /**
     * Text form of expectArriveTime, filled independently in the same way as deliveryDateStr.
     */
    @ApiModelProperty(value = "预计送达日期")
    private String expectArriveTimeStr;

    /**
     * Returns the stored list itself, so changes the caller makes to it are seen through this
     * object as well.
     */
    public List<String> getFileReportUrlList() {
        return fileReportUrlList;
    }

    public void setFileReportUrlList(List<String> fileReportUrlList) {
        this.fileReportUrlList = fileReportUrlList;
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

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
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

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getDeliveryQuantity() {
        return deliveryQuantity;
    }

    public void setDeliveryQuantity(BigDecimal deliveryQuantity) {
        this.deliveryQuantity = deliveryQuantity;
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

    public String getReceiptQuantity() {
        return receiptQuantity;
    }

    public void setReceiptQuantity(String receiptQuantity) {
        this.receiptQuantity = receiptQuantity;
    }

    public String getReturnQuantity() {
        return returnQuantity;
    }

    public void setReturnQuantity(String returnQuantity) {
        this.returnQuantity = returnQuantity;
    }

    public String getReturnReason() {
        return returnReason;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }

    public String getReturnFactory() {
        return returnFactory;
    }

    public void setReturnFactory(String returnFactory) {
        this.returnFactory = returnFactory;
    }

    public String getReturnWarehouse() {
        return returnWarehouse;
    }

    public void setReturnWarehouse(String returnWarehouse) {
        this.returnWarehouse = returnWarehouse;
    }

    public String getPackQuantity() {
        return packQuantity;
    }

    public void setPackQuantity(String packQuantity) {
        this.packQuantity = packQuantity;
    }

    public String getFactoryCode() {
        return factoryCode;
    }

    public void setFactoryCode(String factoryCode) {
        this.factoryCode = factoryCode;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getDeliveryLocation() {
        return deliveryLocation;
    }

    public void setDeliveryLocation(String deliveryLocation) {
        this.deliveryLocation = deliveryLocation;
    }

    public String getSupplierMaterialNumber() {
        return supplierMaterialNumber;
    }

    public void setSupplierMaterialNumber(String supplierMaterialNumber) {
        this.supplierMaterialNumber = supplierMaterialNumber;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGateScan() {
        return gateScan;
    }

    public void setGateScan(String gateScan) {
        this.gateScan = gateScan;
    }

    public String getWarehouseScan() {
        return warehouseScan;
    }

    public void setWarehouseScan(String warehouseScan) {
        this.warehouseScan = warehouseScan;
    }

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public BigDecimal getSingleWeight() {
        return singleWeight;
    }

    public void setSingleWeight(BigDecimal singleWeight) {
        this.singleWeight = singleWeight;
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

    public BigDecimal getTotalNetWeight() {
        return totalNetWeight;
    }

    public void setTotalNetWeight(BigDecimal totalNetWeight) {
        this.totalNetWeight = totalNetWeight;
    }

    public BigDecimal getTotalGrossWeight() {
        return totalGrossWeight;
    }

    public void setTotalGrossWeight(BigDecimal totalGrossWeight) {
        this.totalGrossWeight = totalGrossWeight;
    }

    public String getSapPurCompanyCode() {
        return sapPurCompanyCode;
    }

    public void setSapPurCompanyCode(String sapPurCompanyCode) {
        this.sapPurCompanyCode = sapPurCompanyCode;
    }

    public String getDeliveryMaterialName() {
        return deliveryMaterialName;
    }

    public void setDeliveryMaterialName(String deliveryMaterialName) {
        this.deliveryMaterialName = deliveryMaterialName;
    }

    public String getPalletNumber() {
        return palletNumber;
    }

    public void setPalletNumber(String palletNumber) {
        this.palletNumber = palletNumber;
    }

    /**
     * Returns the raw code, possibly null; unboxing it into an int without a null check throws
     * NullPointerException.
     */
    public Integer getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(Integer deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public Date getExpectArriveTime() {
        return expectArriveTime;
    }

    public void setExpectArriveTime(Date expectArriveTime) {
        this.expectArriveTime = expectArriveTime;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Integer getIsNeedReport() {
        return isNeedReport;
    }

    public void setIsNeedReport(Integer isNeedReport) {
        this.isNeedReport = isNeedReport;
    }

    public String getFileReport() {
        return fileReport;
    }

    public void setFileReport(String fileReport) {
        this.fileReport = fileReport;
    }

    public String getDeliveryDateStr() {
        return deliveryDateStr;
    }

    public void setDeliveryDateStr(String deliveryDateStr) {
        this.deliveryDateStr = deliveryDateStr;
    }

    public String getExpectArriveTimeStr() {
        return expectArriveTimeStr;
    }

    public void setExpectArriveTimeStr(String expectArriveTimeStr) {
        this.expectArriveTimeStr = expectArriveTimeStr;
    }

    /**
     * These accessors sit last but behave like the others; Jackson still maps the companyCode
     * property by name.
     */
    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }
}
