/*
 * Holds one line of a purchase order: links to the order by id and number, the buying and
 * supplying companies, internal trade codes, the material and product, quantity, prices, tax and
 * currency, plant and purchasing data, delivery progress and status, change flags and timestamps.
 * Every member is a private field with a getter and setter. Nothing is computed or checked, and
 * each field is null until set. PurchaseOrder keeps a list of these, and several fields share
 * names with header fields, such as orderNo, projectId, currency, taxRate and purchaseGroup.
 */
package com.selbelor.base.purchase.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Fields that share a name with PurchaseOrder fields are stored separately here. Changing the
 * header's currency or taxRate does not change an item's, so the two agree only if the code that
 * sets them keeps them so.
 */
public class PurchaseOrderItem {

    private String id;

    /**
     * orderId and orderNo are the only links back to the header, since the class holds no
     * PurchaseOrder reference. Code that looks the header up through one of them finds nothing
     * while it is null.
     */
    private String orderId;

    private String orderNo;

    /**
     * orderItemNo is a String, the same type as PurchaseOrderChange.orderItemNo, so a line and its
     * change records share the orderNo and orderItemNo pair as comparable values.
     */
    private String orderItemNo;

    private String projectId;

    /**
     * purCompanyOcde and sapPurCompanyCode are two separate strings, and nothing here checks one
     * against the other.
     */
    private String purCompanyId;

    private String purCompanyName;

    private String purCompanyOcde;

    private String sapPurCompanyCode;

    /**
     * The supplier fields follow the same pattern, with an id, a name and a SAP code held
     * independently.
     */
    private String supCompanyId;

    private String supCompanyName;

    private String sapSupCompanyCode;

    /**
     * interType, interTradeCode and interTradeDesc are free text, and this class does not keep a
     * code and its description in step.
     */
    private String interType;

    private String interTradeCode;

    private String interTradeDesc;

    /**
     * materialCode and supMaterialCode are both held, with no mapping between them in this class.
     */
    private String materialCode;

    private String supMaterialCode;

    private String materialName;

    private String materialCategoryId;

    private String productNo;

    /**
     * Quantity and the two prices are BigDecimal, while priceTaxTotal, priceUnit and orderValue
     * are Strings. Arithmetic across them needs parsing, and the String fields accept any format.
     */
    private BigDecimal quantity;

    /**
     * BigDecimal.equals also compares scale, so 10.5 and 10.50 are not equal under equals, though
     * compareTo returns 0 for them.
     */
    private BigDecimal price;

    private BigDecimal noTaxPrice;

    private String priceTaxTotal;

    /**
     * Stored, not computed. For example, quantity 4 at noTaxPrice 2.50 yields 10.00 here only if a
     * caller sets it, and a later change of quantity leaves the old value in place.
     */
    private BigDecimal nonTaxAmount;

    private String priceUnit;

    private String orderUnit;

    private String currency;

    /**
     * taxRate is a BigDecimal while saleTaxCode and addedTax are text, and this class computes
     * nothing from any of them.
     */
    private BigDecimal taxRate;

    private String saleTaxCode;

    private String addedTax;

    private String orderValue;

    private String industryStandard;

    /**
     * factory, purchaseGroup, saleOrderModel, warehouseLocation, purReqNo and shortTxt are plain
     * strings passed through without checks.
     */
    private String factory;

    private String purchaseGroup;

    private String saleOrderModel;

    private String warehouseLocation;

    private String purReqNo;

    private String shortTxt;

    private String wempf;

    private String jx;

    private String aufnr;

    /**
     * version is held as a String, so compareTo orders it by characters, not by number: "10" sorts
     * before "9".
     */
    private String version;

    /**
     * deliveredDate, like orderDate, createTime and updateTime, is a mutable java.util.Date
     * returned by reference, so changing the returned object changes this item.
     */
    private Date deliveredDate;

    /**
     * The progress quantities (onway, received, delivered, returned, frozen) are independent
     * BigDecimal fields. Nothing here keeps any sum among them or against quantity, and each is
     * null rather than zero until set, so adding them needs a null check first.
     */
    private BigDecimal onwayQuantity;

    private BigDecimal receivedQuantity;

    private BigDecimal deliveredQuantity;

    private BigDecimal returnQuantity;

    private BigDecimal freezeQuantity;

    /**
     * deliveryAmount is stored separately and is not recomputed when the quantities or prices
     * above change.
     */
    private BigDecimal deliveryAmount;

    /**
     * deliveryStatus and isEnable are Integer, so a null value throws NullPointerException when
     * unboxed into an int.
     */
    private Integer deliveryStatus;

    /**
     * finishFlag is a String rather than a boolean, and any text, including null, is accepted.
     */
    private String finishFlag;

    private Integer isEnable;

    /**
     * haveChange, hasSapChange and hasSapChangeFlag are three separate string flags, and setting
     * one does not affect the others.
     */
    private String haveChange;

    private String hasSapChange;

    private String hasSapChangeFlag;

    private String purRemark;

    private Date orderDate;

    private Date createTime;

    /**
     * updateTime is not touched by the setters of other fields. It changes only when setUpdateTime
     * is called.
     */
    private Date updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getPurCompanyId() {
        return purCompanyId;
    }

    public void setPurCompanyId(String purCompanyId) {
        this.purCompanyId = purCompanyId;
    }

    public String getPurCompanyName() {
        return purCompanyName;
    }

    public void setPurCompanyName(String purCompanyName) {
        this.purCompanyName = purCompanyName;
    }

    public String getPurCompanyOcde() {
        return purCompanyOcde;
    }

    public void setPurCompanyOcde(String purCompanyOcde) {
        this.purCompanyOcde = purCompanyOcde;
    }

    public String getSapPurCompanyCode() {
        return sapPurCompanyCode;
    }

    public void setSapPurCompanyCode(String sapPurCompanyCode) {
        this.sapPurCompanyCode = sapPurCompanyCode;
    }

    public String getSupCompanyId() {
        return supCompanyId;
    }

    public void setSupCompanyId(String supCompanyId) {
        this.supCompanyId = supCompanyId;
    }

    public String getSupCompanyName() {
        return supCompanyName;
    }

    public void setSupCompanyName(String supCompanyName) {
        this.supCompanyName = supCompanyName;
    }

    public String getSapSupCompanyCode() {
        return sapSupCompanyCode;
    }

    public void setSapSupCompanyCode(String sapSupCompanyCode) {
        this.sapSupCompanyCode = sapSupCompanyCode;
    }

    public String getInterType() {
        return interType;
    }

    public void setInterType(String interType) {
        this.interType = interType;
    }

    public String getInterTradeCode() {
        return interTradeCode;
    }

    public void setInterTradeCode(String interTradeCode) {
        this.interTradeCode = interTradeCode;
    }

    public String getInterTradeDesc() {
        return interTradeDesc;
    }

    public void setInterTradeDesc(String interTradeDesc) {
        this.interTradeDesc = interTradeDesc;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getSupMaterialCode() {
        return supMaterialCode;
    }

    public void setSupMaterialCode(String supMaterialCode) {
        this.supMaterialCode = supMaterialCode;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialCategoryId() {
        return materialCategoryId;
    }

    public void setMaterialCategoryId(String materialCategoryId) {
        this.materialCategoryId = materialCategoryId;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    /**
     * Returns null until setQuantity is called, so calling a BigDecimal method on the result
     * without a check throws NullPointerException.
     */
    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getNoTaxPrice() {
        return noTaxPrice;
    }

    public void setNoTaxPrice(BigDecimal noTaxPrice) {
        this.noTaxPrice = noTaxPrice;
    }

    public String getPriceTaxTotal() {
        return priceTaxTotal;
    }

    public void setPriceTaxTotal(String priceTaxTotal) {
        this.priceTaxTotal = priceTaxTotal;
    }

    public BigDecimal getNonTaxAmount() {
        return nonTaxAmount;
    }

    public void setNonTaxAmount(BigDecimal nonTaxAmount) {
        this.nonTaxAmount = nonTaxAmount;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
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

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public String getSaleTaxCode() {
        return saleTaxCode;
    }

    public void setSaleTaxCode(String saleTaxCode) {
        this.saleTaxCode = saleTaxCode;
    }

    public String getAddedTax() {
        return addedTax;
    }

    public void setAddedTax(String addedTax) {
        this.addedTax = addedTax;
    }

    public String getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(String orderValue) {
        this.orderValue = orderValue;
    }

    public String getIndustryStandard() {
        return industryStandard;
    }

    public void setIndustryStandard(String industryStandard) {
        this.industryStandard = industryStandard;
    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public String getPurchaseGroup() {
        return purchaseGroup;
    }

    public void setPurchaseGroup(String purchaseGroup) {
        this.purchaseGroup = purchaseGroup;
    }

    public String getSaleOrderModel() {
        return saleOrderModel;
    }

    public void setSaleOrderModel(String saleOrderModel) {
        this.saleOrderModel = saleOrderModel;
    }

    public String getWarehouseLocation() {
        return warehouseLocation;
    }

    public void setWarehouseLocation(String warehouseLocation) {
        this.warehouseLocation = warehouseLocation;
    }

    public String getPurReqNo() {
        return purReqNo;
    }

    public void setPurReqNo(String purReqNo) {
        this.purReqNo = purReqNo;
    }

    public String getShortTxt() {
        return shortTxt;
    }

    public void setShortTxt(String shortTxt) {
        this.shortTxt = shortTxt;
    }

    public String getWempf() {
        return wempf;
    }

    public void setWempf(String wempf) {
        this.wempf = wempf;
    }

    public String getJx() {
        return jx;
    }

    public void setJx(String jx) {
        this.jx = jx;
    }

    public String getAufnr() {
        return aufnr;
    }

    public void setAufnr(String aufnr) {
        this.aufnr = aufnr;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Date getDeliveredDate() {
        return deliveredDate;
    }

    public void setDeliveredDate(Date deliveredDate) {
        this.deliveredDate = deliveredDate;
    }

    public BigDecimal getOnwayQuantity() {
        return onwayQuantity;
    }

    public void setOnwayQuantity(BigDecimal onwayQuantity) {
        this.onwayQuantity = onwayQuantity;
    }

    public BigDecimal getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(BigDecimal receivedQuantity) {
        this.receivedQuantity = receivedQuantity;
    }

    public BigDecimal getDeliveredQuantity() {
        return deliveredQuantity;
    }

    public void setDeliveredQuantity(BigDecimal deliveredQuantity) {
        this.deliveredQuantity = deliveredQuantity;
    }

    public BigDecimal getReturnQuantity() {
        return returnQuantity;
    }

    public void setReturnQuantity(BigDecimal returnQuantity) {
        this.returnQuantity = returnQuantity;
    }

    public BigDecimal getFreezeQuantity() {
        return freezeQuantity;
    }

    public void setFreezeQuantity(BigDecimal freezeQuantity) {
        this.freezeQuantity = freezeQuantity;
    }

    public BigDecimal getDeliveryAmount() {
        return deliveryAmount;
    }

    public void setDeliveryAmount(BigDecimal deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public Integer getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(Integer deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public String getFinishFlag() {
        return finishFlag;
    }

    public void setFinishFlag(String finishFlag) {
        this.finishFlag = finishFlag;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    public String getHaveChange() {
        return haveChange;
    }

    public void setHaveChange(String haveChange) {
        this.haveChange = haveChange;
    }

    public String getHasSapChange() {
        return hasSapChange;
    }

    public void setHasSapChange(String hasSapChange) {
        this.hasSapChange = hasSapChange;
    }

    public String getHasSapChangeFlag() {
        return hasSapChangeFlag;
    }

    public void setHasSapChangeFlag(String hasSapChangeFlag) {
        this.hasSapChangeFlag = hasSapChangeFlag;
    }

    public String getPurRemark() {
        return purRemark;
    }

    public void setPurRemark(String purRemark) {
        this.purRemark = purRemark;
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(Date orderDate) {
        this.orderDate = orderDate;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
