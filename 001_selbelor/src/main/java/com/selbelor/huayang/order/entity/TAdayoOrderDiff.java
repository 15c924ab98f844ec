/*
 * Carries one order-difference record as a mutable bean, with SAP and SRM quantity fields side by
 * side, two suggestion strings and two diff flags. Every accessor is a plain field read or write
 * with no validation, defaulting or conversion, so a field that was never set stays null. All
 * numeric fields are boxed (BigDecimal, Short), so callers must null-check before doing arithmetic
 * or unboxing. TAdayoOrderDiffVo extends this class, and TAdayoOrderDiffService uses it as the row
 * type for paging and for repairOrder.
 */
package com.selbelor.huayang.order.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Every field type here (String, BigDecimal, Short, Date) is itself Serializable, so an instance
 * serializes whole. No serialVersionUID is declared, so the JVM computes one from the class shape,
 * and adding or removing a field changes it.
 */
public class TAdayoOrderDiff implements Serializable{

	private String id;

    private String companySapCode;

    private String companyName;

    /**
     * TAdayoOrderDiffService.handleOrder takes this same pair, orderNo and orderItemNo, as two
     * separate string arguments.
     */
    private String orderNo;

    private String orderItemNo;

    private String delFlag;

    private String sapOrderStatus;

    private String materialCode;

    private String materialName;

    /**
     * Compare these quantities with compareTo, not equals. BigDecimal.equals also checks scale, so
     * new BigDecimal("5.0").equals(new BigDecimal("5.00")) is false while compareTo returns 0. Any
     * of them is null until its setter is called.
     */
    private BigDecimal sapQuantity;

    private BigDecimal sapPaidQuantity;

    private BigDecimal sapUnpaidQuantity;

    private BigDecimal srmQuantity;

    private BigDecimal srmPaidQuantity;

    private BigDecimal srmUnpaidQuantity;
    
    /**
     * This field and srmDeliverableQuantityCal below are independent: nothing in this class
     * derives one from the other or keeps them equal.
     */
    private BigDecimal srmDeliverableQuantity;

    private BigDecimal srmDeliveryOnway;

    private BigDecimal srmOrderOnway;

    private String unpaidSuggest;

    private String onwaySuggest;

    /**
     * The diff flags are boxed Short, so they are null until set, and auto-unboxing a null throws
     * NullPointerException. Also, == between two Short objects is only reliable inside the cached
     * range -128 to 127, so compare them with equals.
     */
    private Short unpaidDiffFlag;

    private Short onwayDiffFlag;
    
    private BigDecimal srmDeliverableQuantityCal;
    
    private BigDecimal srmFreezeQuantity;

    /**
     * getCreateTime returns the stored Date object itself, not a copy. Calling setTime on the
     * returned value therefore changes this record's createTime too.
     */
    private Date createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanySapCode() {
        return companySapCode;
    }

    public void setCompanySapCode(String companySapCode) {
        this.companySapCode = companySapCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderItemNo() {
        return orderItemNo;
    }

    public void setOrderItemNo(String orderItemNo) {
        this.orderItemNo = orderItemNo;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getSapOrderStatus() {
        return sapOrderStatus;
    }

    public void setSapOrderStatus(String sapOrderStatus) {
        this.sapOrderStatus = sapOrderStatus;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public BigDecimal getSapQuantity() {
        return sapQuantity;
    }

    public void setSapQuantity(BigDecimal sapQuantity) {
        this.sapQuantity = sapQuantity;
    }

    public BigDecimal getSapPaidQuantity() {
        return sapPaidQuantity;
    }

    public void setSapPaidQuantity(BigDecimal sapPaidQuantity) {
        this.sapPaidQuantity = sapPaidQuantity;
    }

    public BigDecimal getSapUnpaidQuantity() {
        return sapUnpaidQuantity;
    }

    public void setSapUnpaidQuantity(BigDecimal sapUnpaidQuantity) {
        this.sapUnpaidQuantity = sapUnpaidQuantity;
    }

    public BigDecimal getSrmQuantity() {
        return srmQuantity;
    }

    public void setSrmQuantity(BigDecimal srmQuantity) {
        this.srmQuantity = srmQuantity;
    }

    public BigDecimal getSrmPaidQuantity() {
        return srmPaidQuantity;
    }

    public void setSrmPaidQuantity(BigDecimal srmPaidQuantity) {
        this.srmPaidQuantity = srmPaidQuantity;
    }

    public BigDecimal getSrmUnpaidQuantity() {
        return srmUnpaidQuantity;
    }

    public void setSrmUnpaidQuantity(BigDecimal srmUnpaidQuantity) {
        this.srmUnpaidQuantity = srmUnpaidQuantity;
    }

    public BigDecimal getSrmDeliverableQuantity() {
        return srmDeliverableQuantity;
    }

    public void setSrmDeliverableQuantity(BigDecimal srmDeliverableQuantity) {
        this.srmDeliverableQuantity = srmDeliverableQuantity;
    }

    public BigDecimal getSrmDeliveryOnway() {
        return srmDeliveryOnway;
    }

    public void setSrmDeliveryOnway(BigDecimal srmDeliveryOnway) {
        this.srmDeliveryOnway = srmDeliveryOnway;
    }

    public BigDecimal getSrmOrderOnway() {
        return srmOrderOnway;
    }

    public void setSrmOrderOnway(BigDecimal srmOrderOnway) {
        this.srmOrderOnway = srmOrderOnway;
    }

    public String getUnpaidSuggest() {
        return unpaidSuggest;
    }

    public void setUnpaidSuggest(String unpaidSuggest) {
        this.unpaidSuggest = unpaidSuggest;
    }

    public String getOnwaySuggest() {
        return onwaySuggest;
    }

    public void setOnwaySuggest(String onwaySuggest) {
        this.onwaySuggest = onwaySuggest;
    }

    public Short getUnpaidDiffFlag() {
        return unpaidDiffFlag;
    }

    public void setUnpaidDiffFlag(Short unpaidDiffFlag) {
        this.unpaidDiffFlag = unpaidDiffFlag;
    }

    public Short getOnwayDiffFlag() {
        return onwayDiffFlag;
    }

    public void setOnwayDiffFlag(Short onwayDiffFlag) {
        this.onwayDiffFlag = onwayDiffFlag;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

	public BigDecimal getSrmDeliverableQuantityCal() {
		return srmDeliverableQuantityCal;
	}

	public void setSrmDeliverableQuantityCal(BigDecimal srmDeliverableQuantityCal) {
		this.srmDeliverableQuantityCal = srmDeliverableQuantityCal;
	}

	public BigDecimal getSrmFreezeQuantity() {
		return srmFreezeQuantity;
	}

	public void setSrmFreezeQuantity(BigDecimal srmFreezeQuantity) {
		this.srmFreezeQuantity = srmFreezeQuantity;
	}
	
}
