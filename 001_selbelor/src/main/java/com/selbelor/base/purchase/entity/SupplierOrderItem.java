/*
 * Plain mutable record of one supplier order line, with getters and setters only. It holds the
 * line's order, material and supplier, its quantities and money as BigDecimal, its status flags
 * and its timestamps. DeliveryOrderService builds a delivery line from such a line
 * (convertDeliveryOrderItem). SupplierOrderItemExample supplies the query conditions over its
 * columns.
 */
package com.selbelor.base.purchase.entity;

import java.math.BigDecimal;
import java.util.Date;

public class SupplierOrderItem {

    private String id;

    /**
     * The line is linked to its order both by key (orderId) and by number (orderNo).
     * SupplierOrderItemExample can filter on either one.
     */
    private String orderId;

    private String orderNo;

    private String orderItemNo;

    private String projectId;

    private String companyId;

    /**
     * Kept as a code string rather than a company id. andSapSupCompanyCodeEqualTo in
     * SupplierOrderItemExample filters on it.
     */
    private String sapSupCompanyCode;

    /**
     * May be null. SupplierOrderItemExample offers andInterTypeIsNull next to
     * andInterTypeNotEqualTo because <> alone never matches null rows.
     */
    private String interType;

    private String materialCode;

    private String currency;

    /**
     * BigDecimal.equals also compares scale, so 1.0 and 1.00 are not equal. Use compareTo when
     * checking quantities.
     */
    private BigDecimal quantity;

    /**
     * Kept as its own stored value. This class derives none of the quantities from another, so
     * each one must be set separately.
     */
    private BigDecimal onwayQuantity;

    private BigDecimal receivedQuantity;

    private BigDecimal deliveredQuantity;

    private BigDecimal returnQuantity;

    private BigDecimal freezeQuantity;

    /**
     * Stored as a BigDecimal, while SupplierOrderItemExample.andDeliveryAmountGreaterThan takes a
     * Long threshold, so only whole numbers can be passed there. For example, 0L selects the lines
     * with a positive amount.
     */
    private BigDecimal deliveryAmount;

    /**
     * Filled, together with bstae, from the order line records by
     * DeliveryOrderService.setSupplierOrderItemBstaeAndLoggr. Both are kept as raw strings.
     */
    private String loggr;

    private String bstae;

    private String assistMaterial;

    /**
     * BigDecimal.multiply gives a scale equal to the sum of both scales. For example, a price of
     * 2.50 times a quantity of 3.000 gives 7.50000.
     */
    private BigDecimal price;

    private String orderType;

    private String materialName;

    /**
     * Stored next to availableApplyMoney. Neither value is computed from the other here, so each
     * must be set on its own.
     */
    private BigDecimal alreadyApplyMoney;

    private BigDecimal availableApplyMoney;

    private String deliveryLocation;

    /**
     * Boxed Integer, so it is null until set. Compare it with equals, because Integer caching
     * covers only -128 to 127.
     */
    private Integer orderStatus;

    /**
     * A String, unlike the Integer isEnable. SupplierOrderItemExample matches it with
     * andFinishFlagEqualTo(String).
     */
    private String finishFlag;

    private String version;

    private Integer isEnable;

    /**
     * Both Date getters return the stored object itself, so changing the returned Date changes
     * this line.
     */
    private Date createTime;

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

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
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

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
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

    public String getLoggr() {
        return loggr;
    }

    public void setLoggr(String loggr) {
        this.loggr = loggr;
    }

    public String getBstae() {
        return bstae;
    }

    public void setBstae(String bstae) {
        this.bstae = bstae;
    }

    public String getAssistMaterial() {
        return assistMaterial;
    }

    public void setAssistMaterial(String assistMaterial) {
        this.assistMaterial = assistMaterial;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public BigDecimal getAlreadyApplyMoney() {
        return alreadyApplyMoney;
    }

    public void setAlreadyApplyMoney(BigDecimal alreadyApplyMoney) {
        this.alreadyApplyMoney = alreadyApplyMoney;
    }

    public BigDecimal getAvailableApplyMoney() {
        return availableApplyMoney;
    }

    public void setAvailableApplyMoney(BigDecimal availableApplyMoney) {
        this.availableApplyMoney = availableApplyMoney;
    }

    public String getDeliveryLocation() {
        return deliveryLocation;
    }

    public void setDeliveryLocation(String deliveryLocation) {
        this.deliveryLocation = deliveryLocation;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getFinishFlag() {
        return finishFlag;
    }

    public void setFinishFlag(String finishFlag) {
        this.finishFlag = finishFlag;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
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
