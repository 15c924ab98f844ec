/*
 * Holds one line of a delivery order as plain String fields, nested in
 * DeliveryOrder2WMSDTO.details when that header is serialized. It has no logic: each getter
 * returns its field and each setter replaces it.
 */
package com.selbelor.huayang.delivery.entity.DTO;

import io.swagger.annotations.ApiModelProperty;

public class Detail {
	@ApiModelProperty(value = "批属性")
	private String batch;
	
	@ApiModelProperty(value = "箱号")
	private String caseNo;
	
	  @ApiModelProperty(value = "币别")
	private String currency;
	  
	  /**
	   * Repeats the header's order number on every line, so a line still names its order when read
	   * apart from the header. Nothing here checks that the two agree.
	   */
	  @ApiModelProperty(value = "送货单号")
	  private String deliveryOrderNo;
	  
	  @ApiModelProperty(value = "送货单行项目")
	  private String deliveryOrderItemNo;
	  
	  /**
	   * The quantity is kept as text, so a value such as 12.5, or an empty string, passes through
	   * without any numeric check.
	   */
	  @ApiModelProperty(value = "送货数量")
	  private String deliveryQuantity;
	  
	  @ApiModelProperty(value = "货品")
	  private String materialNo;
	  
	  @ApiModelProperty(value = "单位")
	  private String priceUnit;
	  
	  @ApiModelProperty(value = "采购订单行号")
	  private String purOrderItemNo;
	  
	  @ApiModelProperty(value = "采购订单号")
	  private String purOrderNo;
	  
	  /**
	   * The JSON key comes from the getter and setter pair getLottable03 and setLottable03.
	   * Renaming the private field alone does not change the key, but renaming those methods does.
	   */
	  @ApiModelProperty(value = "工厂")
	  private String lottable03;

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	public String getCaseNo() {
		return caseNo;
	}

	public void setCaseNo(String caseNo) {
		this.caseNo = caseNo;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getDeliveryOrderNo() {
		return deliveryOrderNo;
	}

	public void setDeliveryOrderNo(String deliveryOrderNo) {
		this.deliveryOrderNo = deliveryOrderNo;
	}

	public String getDeliveryQuantity() {
		return deliveryQuantity;
	}

	public void setDeliveryQuantity(String deliveryQuantity) {
		this.deliveryQuantity = deliveryQuantity;
	}

	public String getMaterialNo() {
		return materialNo;
	}

	public void setMaterialNo(String materialNo) {
		this.materialNo = materialNo;
	}

	public String getPriceUnit() {
		return priceUnit;
	}

	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	public String getPurOrderItemNo() {
		return purOrderItemNo;
	}

	public void setPurOrderItemNo(String purOrderItemNo) {
		this.purOrderItemNo = purOrderItemNo;
	}

	public String getPurOrderNo() {
		return purOrderNo;
	}

	public void setPurOrderNo(String purOrderNo) {
		this.purOrderNo = purOrderNo;
	}

	public String getDeliveryOrderItemNo() {
		return deliveryOrderItemNo;
	}

	public void setDeliveryOrderItemNo(String deliveryOrderItemNo) {
		this.deliveryOrderItemNo = deliveryOrderItemNo;
	}

	public String getLottable03() {
		return lottable03;
	}

	public void setLottable03(String lottable03) {
		this.lottable03 = lottable03;
	}
}
