/*
 * Holds a delivery order header, with its line items as a list of Detail objects, in a shape that
 * Jackson serializes to JSON. Every value except the four dates and the list is a plain String, so
 * codes, names and flags pass through unchecked. The dates carry @JsonFormat, so they travel as
 * text in one pattern and one fixed offset rather than as epoch numbers. The Swagger annotations
 * only document the fields and change nothing at run time.
 */
package com.selbelor.huayang.delivery.entity.DTO;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

public class DeliveryOrder2WMSDTO {
	  
  @ApiModelProperty(value = "编号")
  private String id;
  
  @ApiModelProperty(value = "车牌号")
  private String car;
  
  @ApiModelProperty(value = "供应商企业名称")
  private String companyName;
  
  @ApiModelProperty(value = "供应商编码")
  private String companyCode;
  
  /**
   * Jackson writes and parses this Date as text in the given pattern with a fixed GMT+8 offset,
   * not the server zone. An instant at 20:00:00 UTC is written with the time 04:00:00 on the
   * following day, and incoming text is read as GMT+8 wall-clock time.
   */
  @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss" ,timezone="GMT+8")
  @ApiModelProperty(value = "送货日期")
  private Date deliveryDate;
  
  @ApiModelProperty(value = "送货单号")
  private String deliveryOrderNo;
  
  /**
   * Uses the same pattern and offset as deliveryDate. Because the pattern runs from year down to
   * second with fixed widths, string order matches time order for all four date fields.
   */
  @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss" ,timezone="GMT+8")
  @ApiModelProperty(value = "送货单生成时间")
  private Date deliveryOrderTime;
  
  /**
   * Serialized as a JSON array of nested Detail objects. It stays null until set, and by default
   * Jackson then writes null rather than an empty array.
   */
  @ApiModelProperty(value = "item")
  private List<Detail> details;
  
  @ApiModelProperty(value = "司机")
  private String driverName;
  
  @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss" ,timezone="GMT+8")
  @ApiModelProperty(value = "预计发货日期")
  private Date expectDeliveryTime;
  
  @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss" ,timezone="GMT+8")
  @ApiModelProperty(value = "预计到达日期")
  private Date expectArriveTime;
  
  @ApiModelProperty(value = "快递公司")
  private String expressCompany;
  
  @ApiModelProperty(value = "快递单号")
  private String expressNumber;
  
  @ApiModelProperty(value = "发票号")
  private String invoiceNo;

  @ApiModelProperty(value = "物流单号")
  private String logisticOrderNo;
  
  @ApiModelProperty(value = "客户名称")
  private String purCompanyName;
  
  @ApiModelProperty(value = "采购员id")
  private String purUserId;
  
  @ApiModelProperty(value = "采购负责人")
  private String purUserName;
  
  @ApiModelProperty(value = "SAP订单号")
  private String purchaseOrderNo;
  
  /**
   * Nothing here restricts the value to the two letters its label names; any string, or null, is
   * stored and sent as is.
   */
  @ApiModelProperty(value = "类型：D为送货单，I为invoice单")
  private String type;
  
  @ApiModelProperty(value = "销售方负责人")
  private String userName;
  
  /**
   * Kept as a String rather than a boolean, so its meaning rests on the text the receiver expects.
   */
  @ApiModelProperty(value = "是否自动收货标识")
  private String allowAutoReceive;

public String getId() {
	return id;
}

public void setId(String id) {
	this.id = id;
}

public String getCar() {
	return car;
}

public void setCar(String car) {
	this.car = car;
}

public String getCompanyName() {
	return companyName;
}

public void setCompanyName(String companyName) {
	this.companyName = companyName;
}

public String getCompanyCode() {
	return companyCode;
}

public void setCompanyCode(String companyCode) {
	this.companyCode = companyCode;
}

public Date getDeliveryDate() {
	return deliveryDate;
}

public void setDeliveryDate(Date deliveryDate) {
	this.deliveryDate = deliveryDate;
}

public String getDeliveryOrderNo() {
	return deliveryOrderNo;
}

public void setDeliveryOrderNo(String deliveryOrderNo) {
	this.deliveryOrderNo = deliveryOrderNo;
}

public Date getDeliveryOrderTime() {
	return deliveryOrderTime;
}

public void setDeliveryOrderTime(Date deliveryOrderTime) {
	this.deliveryOrderTime = deliveryOrderTime;
}

/**
 * Returns the stored list itself, not a copy, so callers that add or remove items change this
 * object's details.
 */
public List<Detail> getDetails() {
	return details;
}

public void setDetails(List<Detail> details) {
	this.details = details;
}

public String getDriverName() {
	return driverName;
}

public void setDriverName(String driverName) {
	this.driverName = driverName;
}

public Date getExpectDeliveryTime() {
	return expectDeliveryTime;
}

public void setExpectDeliveryTime(Date expectDeliveryTime) {
	this.expectDeliveryTime = expectDeliveryTime;
}

public Date getExpectArriveTime() {
	return expectArriveTime;
}

public void setExpectArriveTime(Date expectArriveTime) {
	this.expectArriveTime = expectArriveTime;
}

public String getExpressCompany() {
	return expressCompany;
}

public void setExpressCompany(String expressCompany) {
	this.expressCompany = expressCompany;
}

public String getExpressNumber() {
	return expressNumber;
}

public void setExpressNumber(String expressNumber) {
	this.expressNumber = expressNumber;
}

public String getInvoiceNo() {
	return invoiceNo;
}

public void setInvoiceNo(String invoiceNo) {
	this.invoiceNo = invoiceNo;
}

public String getLogisticOrderNo() {
	return logisticOrderNo;
}

public void setLogisticOrderNo(String logisticOrderNo) {
	this.logisticOrderNo = logisticOrderNo;
}

public String getPurCompanyName() {
	return purCompanyName;
}

public void setPurCompanyName(String purCompanyName) {
	this.purCompanyName = purCompanyName;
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

public String getPurchaseOrderNo() {
	return purchaseOrderNo;
}

public void setPurchaseOrderNo(String purchaseOrderNo) {
	this.purchaseOrderNo = purchaseOrderNo;
}

public String getType() {
	return type;
}

public void setType(String type) {
	this.type = type;
}

public String getUserName() {
	return userName;
}

public void setUserName(String userName) {
	this.userName = userName;
}

public String getAllowAutoReceive() {
	return allowAutoReceive;
}

public void setAllowAutoReceive(String allowAutoReceive) {
	this.allowAutoReceive = allowAutoReceive;
}
}
