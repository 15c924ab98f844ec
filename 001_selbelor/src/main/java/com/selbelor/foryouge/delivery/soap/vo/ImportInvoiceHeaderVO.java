/*
 * Holds the header of an invoice sent to the invoice-creation web service: supplier code, invoice
 * number, expected ship and arrival dates, driver and vehicle details, courier details, and the
 * delivery item lines. It is a plain mutable bean with no validation, so any field can arrive
 * null. The item list is created empty and handed out by reference, so callers and this object
 * share the same list.
 */
package com.selbelor.foryouge.delivery.soap.vo;

import com.selbelor.base.purchase.entity.DeliveryOrderItem;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImportInvoiceHeaderVO implements Serializable {
	private static final long serialVersionUID = 1L;
	
	@ApiModelProperty(value="供应商编码")
	private String companyCode;
	
	@ApiModelProperty(value="发票号")
	private String invoiceNo;
	
	@ApiModelProperty(value="预计发货日期")
	private Date expectDeliveryTime;
	
	@ApiModelProperty(value="预计到达日期")
	private Date expectArriveTime;
	
	@ApiModelProperty(value="身份证")
	private String idCard;
	
	@ApiModelProperty(value="车牌号")
	private String car;
	
	@ApiModelProperty(value="司机")
	private String driverName;
	
	@ApiModelProperty(value="快递公司")
	private String expressCompany;

	@ApiModelProperty(value="快递单号")
	private String expressNumber;
	
	/**
	 * Starts as an empty list, so a header built with the no-argument constructor returns a
	 * non-null list from getItems; only setItems(null) can make it null.
	 */
	private List<DeliveryOrderItem> items = new ArrayList<DeliveryOrderItem>();

	public ImportInvoiceHeaderVO() {
		super();
	}
	
	/**
	 * Static accessor for the serialization version constant; it reads no instance state and can
	 * be called without an object.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public String getInvoiceNo() {
		return invoiceNo;
	}

	public Date getExpectDeliveryTime() {
		return expectDeliveryTime;
	}

	public Date getExpectArriveTime() {
		return expectArriveTime;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getCar() {
		return car;
	}

	public String getDriverName() {
		return driverName;
	}

	public String getExpressCompany() {
		return expressCompany;
	}

	public String getExpressNumber() {
		return expressNumber;
	}

	/**
	 * Returns the live list, not a copy, so adding lines through it changes this header.
	 */
	public List<DeliveryOrderItem> getItems() {
		return items;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public void setInvoiceNo(String invoiceNo) {
		this.invoiceNo = invoiceNo;
	}

	public void setExpectDeliveryTime(Date expectDeliveryTime) {
		this.expectDeliveryTime = expectDeliveryTime;
	}

	public void setExpectArriveTime(Date expectArriveTime) {
		this.expectArriveTime = expectArriveTime;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setCar(String car) {
		this.car = car;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public void setExpressCompany(String expressCompany) {
		this.expressCompany = expressCompany;
	}

	public void setExpressNumber(String expressNumber) {
		this.expressNumber = expressNumber;
	}

	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show up
	 * here too.
	 */
	public void setItems(List<DeliveryOrderItem> items) {
		this.items = items;
	}

}
