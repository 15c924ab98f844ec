/*
 * Carries the voucher's number, line, year and dates on the line itself and ties that line to a
 * delivery order line and its purchase order line. The material, the quantity and both sides'
 * company fields sit alongside. VoucherDeliveryExample filters on two pairs, voucherNo with
 * voucherItemNo and deliveryOrderNo with deliveryOrderItemNo, so a row can be found from either
 * side. deliveryOrderItem is an object reference filled separately from the column fields and is
 * null until something sets it.
 */
package com.selbelor.huayang.voucher.entity;

import com.selbelor.base.purchase.entity.DeliveryOrderItem;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 凭证行和送货行关联 (a voucher line posted against a delivery line); the delivery line is looked up at import and is not a column.
 */
public class VoucherDelivery {

    private String id;

    /**
     * Named voucherNo here but voicherNo in Voucher, so copying from a header goes through
     * getVoicherNo and then setVoucherNo.
     */
    private String voucherNo;

    /**
     * Item numbers are Strings, so "10" and "010" are different values to the equality filters in
     * VoucherDeliveryExample.
     */
    private String voucherItemNo;

    private String voucherYear;

    private Date postTime;

    private Date voucherDate;

    /**
     * An Integer, so it is null when not set, and unboxing it into an int would then throw a
     * NullPointerException.
     */
    private Integer mobileType;

    private String deliveryOrderNo;

    private String deliveryOrderItemNo;

    /**
     * The purchase order number and item are carried as text and are not checked against
     * deliveryOrderItem here.
     */
    private String purOrderNo;

    private String purOrderItemNo;

    /**
     * materialNo and materialDesc are stored on the row itself, so they keep their values even
     * when the linked delivery item is not loaded.
     */
    private String materialNo;

    private String materialDesc;

    /**
     * BigDecimal keeps the exact posted quantity. Compare values with compareTo, because equals
     * also compares scale, so 5.0 and 5.00 are not equal under equals.
     */
    private BigDecimal quantity;

    /**
     * companyId, companyName and userId are a separate set from the pur-prefixed purchasing fields
     * and are never derived from them here.
     */
    private String companyId;

    private String companyName;

    private String userId;

    private String purUserId;

    private String purUserName;

    private String projectId;

    private String purCompanyId;

    private String purCompanyCode;

    private String purCompanyName;

    /**
     * The audit fields are plain values; nothing in this class stamps them.
     */
    private Date createTime;

    private Date lastUpdateTime;

    private String lastUpdateUser;

    /**
     * The getter returns the same object, so edits made through it change the linked item, not
     * this row's own fields such as materialNo or quantity.
     */
    private DeliveryOrderItem deliveryOrderItem;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public String getVoucherItemNo() {
        return voucherItemNo;
    }

    public void setVoucherItemNo(String voucherItemNo) {
        this.voucherItemNo = voucherItemNo;
    }

    public String getVoucherYear() {
        return voucherYear;
    }

    public void setVoucherYear(String voucherYear) {
        this.voucherYear = voucherYear;
    }

    public Date getPostTime() {
        return postTime;
    }

    public void setPostTime(Date postTime) {
        this.postTime = postTime;
    }

    public Date getVoucherDate() {
        return voucherDate;
    }

    public void setVoucherDate(Date voucherDate) {
        this.voucherDate = voucherDate;
    }

    public Integer getMobileType() {
        return mobileType;
    }

    public void setMobileType(Integer mobileType) {
        this.mobileType = mobileType;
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

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getLastUpdateUser() {
        return lastUpdateUser;
    }

    public void setLastUpdateUser(String lastUpdateUser) {
        this.lastUpdateUser = lastUpdateUser;
    }

    public DeliveryOrderItem getDeliveryOrderItem() {
        return deliveryOrderItem;
    }

    public void setDeliveryOrderItem(DeliveryOrderItem deliveryOrderItem) {
        this.deliveryOrderItem = deliveryOrderItem;
    }
}
