/*
 * Holds one packing record as String fields: the delivery order and line it belongs to, the
 * material, the inner-box quantity, box and inner-box numbers, batch and date values, several
 * level codes and a set of lot fields. Unlike DeliveryOrder2WMSDTO it has no list and no
 * @JsonFormat, so dates such as productDate and lot05 are stored and sent as text in whatever form
 * the caller supplies. Getters and setters only pass references through; no field is checked or
 * defaulted.
 */
package com.selbelor.huayang.delivery.entity.DTO;

import io.swagger.annotations.ApiModelProperty;

public class Pack2WMSDTO {
	
	/**
	 * Together with deliveryOrderItemNo this ties the record to one delivery order line. Nothing
	 * here keeps that pair unique, so several records may share it.
	 */
	@ApiModelProperty(value = "外部单号")
	private String deliveryOrderNo;
	
	@ApiModelProperty(value = "外部行号")
	private String deliveryOrderItemNo;
	
	/**
	 * The property name is marerialNo exactly as spelled, since bean tools such as Jackson and
	 * Swagger derive it from getMarerialNo and setMarerialNo. Changing the spelling changes the
	 * key any consumer sees.
	 */
	@ApiModelProperty(value = "物料编码")
	private String marerialNo;
	
	/**
	 * Kept as text, so a quantity of 100 arrives as the string "100", and any sum over several
	 * boxes must parse each value first.
	 */
	@ApiModelProperty(value = "内箱数量")
	private String deliveryQuantity;
	
	@ApiModelProperty(value = "箱号")
	private String palletNumber;
	
	@ApiModelProperty(value = "内箱号")
	private String caseNo;
	
	@ApiModelProperty(value = "生产批次")
	private String productBatch;
	  
	@ApiModelProperty(value = "供应商SAP编码")
	private String companySapCode;
	
	@ApiModelProperty(value = "LED等级")
	private String ledlv;
	
	@ApiModelProperty(value = "生产时间")
	private String productDate;
	
	@ApiModelProperty(value = "ESD等级")
	private String esdlv;
	
	@ApiModelProperty(value = "MSD等级")
	private String msdlv;
	
	@ApiModelProperty(value = "PCB等级")
	private String pcblv;
	
	@ApiModelProperty(value = "软件版本")
	private String sver;
	
	@ApiModelProperty(value = "截止有效期")
	private String lot05;
	
	@ApiModelProperty(value = "版本")
	private String lot08;
	
	/**
	 * Spelled pallentkey in both the field and its accessors, so its bean property name is
	 * pallentkey. It is a separate value from palletNumber.
	 */
	@ApiModelProperty(value = "卡板")
	private String pallentkey;
	
	@ApiModelProperty(value = "品牌")
	private String lot15;
	
	@ApiModelProperty(value = "产地")
	private String lot16;
	
	@ApiModelProperty(value = "源工单")
	private String lot10;
	
	@ApiModelProperty(value = "保税")
	private String lot14;
	
	
	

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

	public String getMarerialNo() {
		return marerialNo;
	}

	public void setMarerialNo(String marerialNo) {
		this.marerialNo = marerialNo;
	}

	public String getDeliveryQuantity() {
		return deliveryQuantity;
	}

	public void setDeliveryQuantity(String deliveryQuantity) {
		this.deliveryQuantity = deliveryQuantity;
	}

	public String getPalletNumber() {
		return palletNumber;
	}

	public void setPalletNumber(String palletNumber) {
		this.palletNumber = palletNumber;
	}

	public String getCaseNo() {
		return caseNo;
	}

	public void setCaseNo(String caseNo) {
		this.caseNo = caseNo;
	}

	public String getProductBatch() {
		return productBatch;
	}

	public void setProductBatch(String productBatch) {
		this.productBatch = productBatch;
	}

	public String getCompanySapCode() {
		return companySapCode;
	}

	public void setCompanySapCode(String companySapCode) {
		this.companySapCode = companySapCode;
	}

	public String getLedlv() {
		return ledlv;
	}

	public void setLedlv(String ledlv) {
		this.ledlv = ledlv;
	}

	public String getProductDate() {
		return productDate;
	}

	public void setProductDate(String productDate) {
		this.productDate = productDate;
	}

	public String getEsdlv() {
		return esdlv;
	}

	public void setEsdlv(String esdlv) {
		this.esdlv = esdlv;
	}

	public String getMsdlv() {
		return msdlv;
	}

	public void setMsdlv(String msdlv) {
		this.msdlv = msdlv;
	}

	public String getPcblv() {
		return pcblv;
	}

	public void setPcblv(String pcblv) {
		this.pcblv = pcblv;
	}

	public String getSver() {
		return sver;
	}

	public void setSver(String sver) {
		this.sver = sver;
	}

	public String getLot05() {
		return lot05;
	}

	public void setLot05(String lot05) {
		this.lot05 = lot05;
	}

	public String getLot08() {
		return lot08;
	}

	public void setLot08(String lot08) {
		this.lot08 = lot08;
	}

	public String getPallentkey() {
		return pallentkey;
	}

	public void setPallentkey(String pallentkey) {
		this.pallentkey = pallentkey;
	}

	public String getLot15() {
		return lot15;
	}

	public void setLot15(String lot15) {
		this.lot15 = lot15;
	}

	public String getLot16() {
		return lot16;
	}

	public void setLot16(String lot16) {
		this.lot16 = lot16;
	}

	public String getLot10() {
		return lot10;
	}

	public void setLot10(String lot10) {
		this.lot10 = lot10;
	}

	public String getLot14() {
		return lot14;
	}

	public void setLot14(String lot14) {
		this.lot14 = lot14;
	}
}
