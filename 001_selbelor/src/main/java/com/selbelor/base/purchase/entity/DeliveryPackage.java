/*
 * Holds one package record of a delivery: identifiers linking it to a delivery order and item, a
 * supplier code, quantities, gross weight, dimensions, volume and a merge flag. Each accessor only
 * stores or returns its field, with no checks. Nothing is computed from other fields, and every
 * field starts as null.
 */
package com.selbelor.base.purchase.entity;

import java.math.BigDecimal;

/**
 * DeliveryOrderItem keeps a list of these, but this class has no object reference back. The only
 * link is by value, through String fields such as deliveryOrderItemId and deliveryOrderNo.
 */
public class DeliveryPackage {

    private String id;

    private String projectId;

    /**
     * DeliveryPackageExample filters on this through andDeliveryOrderItemIdEqualTo under the
     * property name deliveryOrderItemId.
     */
    private String deliveryOrderItemId;

    private String deliveryNo;

    private String deliveryOrderNo;

    private String deliveryOrderItemNo;

    private String sapSupplierCode;

    /**
     * The three quantities are independent fields. Setting packageQuantity or deliveryQuantity
     * leaves totalQuantity as it was.
     */
    private BigDecimal packageQuantity;

    private BigDecimal deliveryQuantity;

    private BigDecimal totalQuantity;

    private BigDecimal grossWeight;

    /**
     * Dimensions and volume are stored separately. After setting length 2, width 3 and height 4,
     * volume is still null rather than 24 until setVolume is called.
     */
    private BigDecimal length;

    private BigDecimal width;

    private BigDecimal height;

    private BigDecimal volume;

    /**
     * An Integer wrapper that may be null, so unboxing it to int without a check can throw
     * NullPointerException.
     */
    private Integer isMerger;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getDeliveryOrderItemId() {
        return deliveryOrderItemId;
    }

    public void setDeliveryOrderItemId(String deliveryOrderItemId) {
        this.deliveryOrderItemId = deliveryOrderItemId;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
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

    public String getSapSupplierCode() {
        return sapSupplierCode;
    }

    public void setSapSupplierCode(String sapSupplierCode) {
        this.sapSupplierCode = sapSupplierCode;
    }

    public BigDecimal getPackageQuantity() {
        return packageQuantity;
    }

    public void setPackageQuantity(BigDecimal packageQuantity) {
        this.packageQuantity = packageQuantity;
    }

    public BigDecimal getDeliveryQuantity() {
        return deliveryQuantity;
    }

    public void setDeliveryQuantity(BigDecimal deliveryQuantity) {
        this.deliveryQuantity = deliveryQuantity;
    }

    public BigDecimal getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(BigDecimal totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    /**
     * Returns the stored BigDecimal; compare it with compareTo, since equals also compares scale.
     */
    public BigDecimal getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(BigDecimal grossWeight) {
        this.grossWeight = grossWeight;
    }

    public BigDecimal getLength() {
        return length;
    }

    public void setLength(BigDecimal length) {
        this.length = length;
    }

    public BigDecimal getWidth() {
        return width;
    }

    public void setWidth(BigDecimal width) {
        this.width = width;
    }

    public BigDecimal getHeight() {
        return height;
    }

    public void setHeight(BigDecimal height) {
        this.height = height;
    }

    public BigDecimal getVolume() {
        return volume;
    }

    public void setVolume(BigDecimal volume) {
        this.volume = volume;
    }

    public Integer getIsMerger() {
        return isMerger;
    }

    public void setIsMerger(Integer isMerger) {
        this.isMerger = isMerger;
    }
}
