/*
 * Bundles one delivery order's header data with two lists, its order lines and its LabelPackage
 * box lines, plus a store number and a total package count. All fields are private and null until
 * set. Every accessor stores or returns the value as given, so the two lists and the total are not
 * checked against each other.
 */
package com.selbelor.huayang.delivery.entity;

import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so callers build an instance by calling
 * setters.
 */
public class DeliveryPackagePrint {
    private String id;
    private String deliveryOrderNo;
    /**
     * Another id beside id and deliveryOrderNo; nothing here relates it to them.
     */
    private String collectionId;
    private String companyCode;
    private String companyName;
    private String printSizeType;
    private String purchasePerson;
    private String purchaseTel;
    private String supplierPerson;
    private String supplierTel;
    private String supplierCompanyChinessName;
    private String supplierCompanyEnglishName;
    private String interTradeCode;
    private String interTradeDesc;
    private String interType;
    /**
     * LabelPackage has its own storeNo; this header value is not copied into or checked against
     * the box lines.
     */
    private String storeNo;
    /**
     * Set independently of labelPackages and not computed from the list size, so the two can
     * disagree unless the caller keeps them in step. Boxed, so null stays distinct from 0.
     */
    private Integer totalPackageQuantity;
    /**
     * Order lines and box lines are held in two separate lists with no index link between them.
     */
    private List<DeliveryOrderItem> deliveryOrderItems;
    /**
     * Box lines as LabelPackage objects, each also a DeliveryPacking, held as the same list the
     * caller set.
     */
    private List<LabelPackage> labelPackages;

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

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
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

    public void setInterType(String interType) {
        this.interType = interType;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public Integer getTotalPackageQuantity() {
        return totalPackageQuantity;
    }

    /**
     * Accepts null, zero or negative counts without complaint.
     */
    public void setTotalPackageQuantity(Integer totalPackageQuantity) {
        this.totalPackageQuantity = totalPackageQuantity;
    }

    public List<DeliveryOrderItem> getDeliveryOrderItems() {
        return deliveryOrderItems;
    }

    /**
     * Keeps the caller's list itself, so adding lines to it later also changes this object.
     */
    public void setDeliveryOrderItems(List<DeliveryOrderItem> deliveryOrderItems) {
        this.deliveryOrderItems = deliveryOrderItems;
    }

    public List<LabelPackage> getLabelPackages() {
        return labelPackages;
    }

    /**
     * Same sharing as the order lines: getLabelPackages hands back this exact list.
     */
    public void setLabelPackages(List<LabelPackage> labelPackages) {
        this.labelPackages = labelPackages;
    }
}
