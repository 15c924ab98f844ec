/*
 * Holds one voucher line as a mutable bean. It has scalar fields for the voucher, the material,
 * the factory and warehouse, the purchase order line and the companies involved, plus three fields
 * that carry related objects instead of values. Every getter returns its field as stored and every
 * setter stores its argument as given, with no copying, checking or defaults, so any field may be
 * null until it is set. VoucherItemExample filters on voucherNo, voucherItemNo, companyId,
 * materialNo, voucherDate and mobileType, each through its upper snake case column.
 */
package com.selbelor.huayang.voucher.entity;

import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItem;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 物料凭证行; the delivery lines and the order lines it posts to are looked up at import and are not columns.
 */
public class VoucherItem {

    private String id;

    /**
     * VoucherItemExample can match this field and voucherItemNo, each by equality, through the
     * columns VOUCHER_NO and VOUCHER_ITEM_NO.
     */
    private String voucherNo;

    private String voucherItemNo;

    /**
     * Kept as text, so two years compare as strings, not as numbers.
     */
    private String voucherYear;

    /**
     * postTime and voucherDate are separate Date fields. Only voucherDate has a condition in
     * VoucherItemExample, a strict less-than on VOUCHER_DATE.
     */
    private Date postTime;

    private Date voucherDate;

    /**
     * Boxed, so it stays null when unset, and unboxing it to int then throws NullPointerException.
     * VoucherItemExample matches it against a list of Integers with in.
     */
    private Integer mobileType;

    private String materialNo;

    private String materialDesc;

    private String factory;

    private String warehouseCode;

    /**
     * purOrderNo and purOrderItemNo are the plain keys of an order line, while purchaseOrderItem
     * and supplierOrderItem hold whole line objects. Nothing in this class keeps the two in step.
     */
    private String purOrderNo;

    private String purOrderItemNo;

    private String wbs;

    private String stockFlag;

    /**
     * BigDecimal keeps its scale, so equals treats 5.0 and 5.00 as different while compareTo
     * returns 0 for them.
     */
    private BigDecimal quantity;

    private String companyId;

    private String companyName;

    private String supCompanySapCode;

    private String projectId;

    private String purCompanyId;

    private String purCompanyCode;

    private String purCompanyName;

    /**
     * Nothing in this class fills createTime, lastUpdateTime or lastUpdateUser; they hold whatever
     * the caller sets.
     */
    private Date createTime;

    private Date lastUpdateTime;

    private String lastUpdateUser;

    /**
     * Null until setVoucherDeliveryList is called. The getter hands out this same list, so a
     * caller that adds to it changes this item.
     */
    private List<VoucherDelivery> voucherDeliveryList;

    private PurchaseOrderItem purchaseOrderItem;

    private SupplierOrderItem supplierOrderItem;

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

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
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

    public String getWbs() {
        return wbs;
    }

    public void setWbs(String wbs) {
        this.wbs = wbs;
    }

    public String getStockFlag() {
        return stockFlag;
    }

    public void setStockFlag(String stockFlag) {
        this.stockFlag = stockFlag;
    }

    /**
     * BigDecimal is immutable, so callers cannot change the quantity through the returned value.
     */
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

    public String getSupCompanySapCode() {
        return supCompanySapCode;
    }

    public void setSupCompanySapCode(String supCompanySapCode) {
        this.supCompanySapCode = supCompanySapCode;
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

    public List<VoucherDelivery> getVoucherDeliveryList() {
        return voucherDeliveryList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this item.
     */
    public void setVoucherDeliveryList(List<VoucherDelivery> voucherDeliveryList) {
        this.voucherDeliveryList = voucherDeliveryList;
    }

    public PurchaseOrderItem getPurchaseOrderItem() {
        return purchaseOrderItem;
    }

    public void setPurchaseOrderItem(PurchaseOrderItem purchaseOrderItem) {
        this.purchaseOrderItem = purchaseOrderItem;
    }

    public SupplierOrderItem getSupplierOrderItem() {
        return supplierOrderItem;
    }

    public void setSupplierOrderItem(SupplierOrderItem supplierOrderItem) {
        this.supplierOrderItem = supplierOrderItem;
    }
}
