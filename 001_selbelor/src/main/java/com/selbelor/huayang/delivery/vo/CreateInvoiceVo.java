/*
 * Carries one invoice line built on a supplier order item: it inherits the SupplierOrderItem state
 * and adds invoice values such as brand, quantity, origin, weights, package count and invoice
 * number, each read and written through a plain getter and setter with no checks. Quantity and net
 * weight are BigDecimal, but gross weight, package count and current delivery amount are kept as
 * strings, so callers parse those themselves. InvoiceDivideVo groups lists of these objects by
 * string key.
 */
package com.selbelor.huayang.delivery.vo;

import com.selbelor.base.purchase.entity.SupplierOrderItem;

import java.math.BigDecimal;

public class CreateInvoiceVo extends SupplierOrderItem {


    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 订单项
     */
    private String orderItemNo;

    /**
     * 物料号
     */
    private String materialCode;
    /**
     * invoice品牌
     */
    private String invoiceItemBrand;



    /**
     * invoice 数量
     */
    private BigDecimal invoiceItemQuantity;

    /**
     * invoice 原产地
     */
    private String origin;

    /**
     * invoice 毛重
     */
    private String grossWeight;


    /**
     * invoice 总计箱数目/打木架数
     */
    private String totalPackages;


    /**
     * invoice编号
     */
    private String invoiceNo;



    /**
     * invoiceItem Code
     */
    private String storeNo;

    /**
     * 重量
     */
    private BigDecimal weight;

    /**
     * 净重
     */
    private BigDecimal netWeight;


    /**
     * 毛重是否已经填写
     */
    private String grossWeightFlag;

    /**
     * 当前送货量
     */
    private String currentDeliveryNum;

    /**
     * The current delivery amount is a String while getInvoiceItemQuantity returns a BigDecimal,
     * so comparing the two needs an explicit conversion first.
     */
    public String getCurrentDeliveryNum() {
        return currentDeliveryNum;
    }

    public void setCurrentDeliveryNum(String currentDeliveryNum) {
        this.currentDeliveryNum = currentDeliveryNum;
    }

    /**
     * The flag is a free string; which values mean the gross weight has been filled in is decided
     * by callers, not here.
     */
    public String getGrossWeightFlag() {
        return grossWeightFlag;
    }

    public void setGrossWeightFlag(String grossWeightFlag) {
        this.grossWeightFlag = grossWeightFlag;
    }

    public BigDecimal getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(BigDecimal netWeight) {
        this.netWeight = netWeight;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    /**
     * Overrides the inherited getter to return the field declared in this class, so any code
     * calling getOrderNo on this object, including code in SupplierOrderItem, sees the value set
     * through setOrderNo here.
     */
    @Override
    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Same override as getOrderNo: the order item number comes from this class's own field, set
     * through setOrderItemNo.
     */
    @Override
    public String getOrderItemNo() {
        return orderItemNo;
    }

    public void setOrderItemNo(String orderItemNo) {
        this.orderItemNo = orderItemNo;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getInvoiceItemBrand() {
        return invoiceItemBrand;
    }

    public void setInvoiceItemBrand(String invoiceItemBrand) {
        this.invoiceItemBrand = invoiceItemBrand;
    }

    public BigDecimal getInvoiceItemQuantity() {
        return invoiceItemQuantity;
    }

    public void setInvoiceItemQuantity(BigDecimal invoiceItemQuantity) {
        this.invoiceItemQuantity = invoiceItemQuantity;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /**
     * Returns gross weight as text, unlike getWeight and getNetWeight; a null or non-numeric
     * string passes through unchanged, so any sum or comparison must parse it first.
     */
    public String getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(String grossWeight) {
        this.grossWeight = grossWeight;
    }

    public String getTotalPackages() {
        return totalPackages;
    }

    public void setTotalPackages(String totalPackages) {
        this.totalPackages = totalPackages;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }
}
