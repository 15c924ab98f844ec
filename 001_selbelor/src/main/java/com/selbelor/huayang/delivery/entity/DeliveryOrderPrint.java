/*
 * Groups the header fields and the line list of one delivery order into a single mutable object:
 * buyer and supplier company data, contact names and phones, trade terms, a print size choice and
 * the DeliveryOrderItem lines. Every field is private, null until set, and passed through its
 * getter and setter without checks or copies.
 */
package com.selbelor.huayang.delivery.entity;

import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so instances start empty and are filled field
 * by field.
 */
public class DeliveryOrderPrint {
    private String id;
    private String deliveryOrderNo;
    /**
     * Kept separate from purCompanyId; the setters do not relate the two ids or check that either
     * is set.
     */
    private String companyId;
    private String companyCode;
    private String companyName;
    /**
     * Set on its own, so a buyer company id can be present while companyId is null, or the other
     * way round.
     */
    private String purCompanyId;
    private String receiveAddress;
    /**
     * Boxed Integer, so null (unset) is distinct from any status number; unboxing it into an int
     * while null throws NullPointerException.
     */
    private Integer deliveryStatus;
    /**
     * Free text; no allowed sizes are checked here.
     */
    private String printSizeType;
    private String purchasePerson;
    private String purchaseTel;
    private String supplierPerson;
    private String supplierTel;
    /**
     * Accessor names follow this exact spelling, so any lookup by property name must match it.
     */
    private String supplierCompanyChinessName;
    private String supplierCompanyEnglishName;
    private String interTradeCode;
    private String interTradeDesc;
    private String interType;
    /**
     * Stays null until setItems is called; the setter keeps the caller's list itself, so later
     * adds or removes by the caller show up here.
     */
    private List<DeliveryOrderItem> items;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeliveryOrderNo() {
        return deliveryOrderNo;
    }

    public void setDeliveryOrderNo(String deliveryOrderNo) {
        this.deliveryOrderNo = deliveryOrderNo;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPurCompanyId() {
        return purCompanyId;
    }

    public void setPurCompanyId(String purCompanyId) {
        this.purCompanyId = purCompanyId;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public Integer getDeliveryStatus() {
        return deliveryStatus;
    }

    /**
     * Any Integer, including null or negative values, is stored unchanged.
     */
    public void setDeliveryStatus(Integer deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public String getPrintSizeType() {
        return printSizeType;
    }

    public void setPrintSizeType(String printSizeType) {
        this.printSizeType = printSizeType;
    }

    public String getPurchasePerson() {
        return purchasePerson;
    }

    public void setPurchasePerson(String purchasePerson) {
        this.purchasePerson = purchasePerson;
    }

    public String getPurchaseTel() {
        return purchaseTel;
    }

    public void setPurchaseTel(String purchaseTel) {
        this.purchaseTel = purchaseTel;
    }

    public String getSupplierPerson() {
        return supplierPerson;
    }

    public void setSupplierPerson(String supplierPerson) {
        this.supplierPerson = supplierPerson;
    }

    public String getSupplierTel() {
        return supplierTel;
    }

    public void setSupplierTel(String supplierTel) {
        this.supplierTel = supplierTel;
    }

    public String getSupplierCompanyChinessName() {
        return supplierCompanyChinessName;
    }

    public void setSupplierCompanyChinessName(String supplierCompanyChinessName) {
        this.supplierCompanyChinessName = supplierCompanyChinessName;
    }

    public String getSupplierCompanyEnglishName() {
        return supplierCompanyEnglishName;
    }

    public void setSupplierCompanyEnglishName(String supplierCompanyEnglishName) {
        this.supplierCompanyEnglishName = supplierCompanyEnglishName;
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

    public String getInterType() {
        return interType;
    }

    /**
     * The three trade fields are set one by one, so a code can be stored without its description
     * or type.
     */
    public void setInterType(String interType) {
        this.interType = interType;
    }

    public List<DeliveryOrderItem> getItems() {
        return items;
    }

    /**
     * No copy is taken, and getItems returns the same list, so both sides share one mutable list.
     */
    public void setItems(List<DeliveryOrderItem> items) {
        this.items = items;
    }
}
