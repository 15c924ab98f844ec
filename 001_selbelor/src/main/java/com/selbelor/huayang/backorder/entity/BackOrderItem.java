/*
 * Carries one returned line of a back order, with plain getters and setters and no logic. It
 * refers to its header both by backOrderId and by backOrderNo. It refers to the purchase order
 * line it returns goods from through orderNo and orderItemNo. Quantity is a BigDecimal, so
 * fractional amounts keep their exact value.
 */
package com.selbelor.huayang.backorder.entity;

import java.math.BigDecimal;

/**
 * A line of a back order (ZSRM_PO_RETURN, table OutI): the material and quantity returned on a purchase order line.
 */
public class BackOrderItem {

    /**
     * Record key of the line itself.
     */
    private String id;

    /**
     * Key of the header record, held alongside the header's document number in backOrderNo.
     */
    private String backOrderId;

    /** Yzpzh */
    private String backOrderNo;

    /** Yzpzxm */
    private String backOrderItemNo;

    /** Ebeln */
    private String orderNo;

    /** Ebelp */
    private String orderItemNo;

    /** Matnr, without leading zeros */
    private String materialCode;

    /** Txz01 */
    private String materialDesc;

    /** Menge */
    private BigDecimal quantity;

    /** Meins */
    private String unit;

    /** Lgort */
    private String storageLocation;

    /** Remark */
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBackOrderId() {
        return backOrderId;
    }

    public void setBackOrderId(String backOrderId) {
        this.backOrderId = backOrderId;
    }

    public String getBackOrderNo() {
        return backOrderNo;
    }

    public void setBackOrderNo(String backOrderNo) {
        this.backOrderNo = backOrderNo;
    }

    public String getBackOrderItemNo() {
        return backOrderItemNo;
    }

    /**
     * Item numbers are strings, so ordering by this field puts "10" before "9".
     */
    public void setBackOrderItemNo(String backOrderItemNo) {
        this.backOrderItemNo = backOrderItemNo;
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

    public String getMaterialCode() {
        return materialCode;
    }

    /**
     * Stores the code as given, so the leading zeros must already be stripped.
     */
    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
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

    /**
     * Accepts any value, null and negative included, because no check on the returned quantity is
     * made here.
     */
    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getStorageLocation() {
        return storageLocation;
    }

    public void setStorageLocation(String storageLocation) {
        this.storageLocation = storageLocation;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
