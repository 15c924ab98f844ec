/*
 * Holds one material master row as plain fields with getters and setters, none of which check,
 * trim or convert a value. Ids of the project, company and category sit beside SAP attributes and
 * local bookkeeping: isEnable, local create and update times, and the times SAP reports. The Date
 * getters and the list getter hand out the stored object itself, so changes a caller makes to it
 * show in this material.
 */
package com.selbelor.base.material.entity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Material master data, imported from SAP (MaterialImportService).
 */
public class Material {

    /**
     * A String key that nothing in this class generates, so a new material keeps a null id until a
     * caller sets one.
     */
    private String id;

    private String projectId;

    private String companyId;

    private String categoryId;

    /**
     * A separate copy of the category's name; setCategoryId does not refresh it, so both must be
     * set together to stay in step.
     */
    private String categoryName;

    /**
     * Kept exactly as set, with no trimming or case change, so a lookup by this code has to use
     * the same form.
     */
    private String materialCode;

    private String materialName;

    private String materialSpecification;

    private String description;

    /**
     * BigDecimal keeps the amount exact; compare two prices with compareTo, because equals also
     * checks scale and treats 1.0 and 1.00 as different.
     */
    private BigDecimal price;

    /**
     * Held apart from price; no method here derives one from the other or keeps them equal.
     */
    private BigDecimal normalPrice;

    /**
     * Kept as text; this class does not divide or scale either price field by it.
     */
    private String priceUnit;

    /**
     * Weight and the quantity fields below are Strings, so a caller doing arithmetic must parse
     * them and handle null or blank text itself.
     */
    private String weight;

    private String factoryName;

    private String basicUnit;

    private String orderUnit;

    private String purchaseType;

    /**
     * Text, not a number of days or a time value; nothing here parses it.
     */
    private String receiptProcessingTime;

    private String externalWarehouse;

    private String minimumPackingQuantity;

    private String minimunOrderQuantity;

    private String materialType;

    /**
     * Text like the other quantities, with no numeric check, so a value that is not a number can
     * be stored.
     */
    private String safeStock;

    private String accommodation;

    private String storageCondition;

    private String signature;

    private String embarkationGroup;

    private String purchaseCode;

    private String sourceList;

    /**
     * Kept as the text it is set with; setSapDeleteTag does not change isEnable, which is a
     * separate Integer.
     */
    private String sapDeleteTag;

    private String logProGroup;

    private String createUserName;

    /**
     * An Integer that can be null; compare it with equals, since == on Integer objects compares
     * references outside the small cached range.
     */
    private Integer isEnable;

    /**
     * The local create and update times are separate from sapCreateTime and sapUpdateTime, and no
     * setter copies one pair into the other.
     */
    private Date createTime;

    private Date updateTime;

    /**
     * Filled only by setSapCreateTime; a material built without SAP data keeps it null.
     */
    private Date sapCreateTime;

    private Date sapUpdateTime;

    /** the property groups of the material's category with their keys and this material's values: filled by QueryPurchaseHisQtyService, not a column */
    private List<MaterialPropKeyGroup> materialPropKeyGroupList;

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

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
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

    public String getMaterialSpecification() {
        return materialSpecification;
    }

    public void setMaterialSpecification(String materialSpecification) {
        this.materialSpecification = materialSpecification;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getNormalPrice() {
        return normalPrice;
    }

    public void setNormalPrice(BigDecimal normalPrice) {
        this.normalPrice = normalPrice;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getBasicUnit() {
        return basicUnit;
    }

    public void setBasicUnit(String basicUnit) {
        this.basicUnit = basicUnit;
    }

    public String getOrderUnit() {
        return orderUnit;
    }

    public void setOrderUnit(String orderUnit) {
        this.orderUnit = orderUnit;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    /**
     * Returns the stored text as it is, not a parsed duration.
     */
    public String getReceiptProcessingTime() {
        return receiptProcessingTime;
    }

    public void setReceiptProcessingTime(String receiptProcessingTime) {
        this.receiptProcessingTime = receiptProcessingTime;
    }

    public String getExternalWarehouse() {
        return externalWarehouse;
    }

    public void setExternalWarehouse(String externalWarehouse) {
        this.externalWarehouse = externalWarehouse;
    }

    public String getMinimumPackingQuantity() {
        return minimumPackingQuantity;
    }

    public void setMinimumPackingQuantity(String minimumPackingQuantity) {
        this.minimumPackingQuantity = minimumPackingQuantity;
    }

    public String getMinimunOrderQuantity() {
        return minimunOrderQuantity;
    }

    public void setMinimunOrderQuantity(String minimunOrderQuantity) {
        this.minimunOrderQuantity = minimunOrderQuantity;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public String getSafeStock() {
        return safeStock;
    }

    public void setSafeStock(String safeStock) {
        this.safeStock = safeStock;
    }

    public String getAccommodation() {
        return accommodation;
    }

    public void setAccommodation(String accommodation) {
        this.accommodation = accommodation;
    }

    public String getStorageCondition() {
        return storageCondition;
    }

    public void setStorageCondition(String storageCondition) {
        this.storageCondition = storageCondition;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getEmbarkationGroup() {
        return embarkationGroup;
    }

    public void setEmbarkationGroup(String embarkationGroup) {
        this.embarkationGroup = embarkationGroup;
    }

    public String getPurchaseCode() {
        return purchaseCode;
    }

    public void setPurchaseCode(String purchaseCode) {
        this.purchaseCode = purchaseCode;
    }

    public String getSourceList() {
        return sourceList;
    }

    public void setSourceList(String sourceList) {
        this.sourceList = sourceList;
    }

    public String getSapDeleteTag() {
        return sapDeleteTag;
    }

    public void setSapDeleteTag(String sapDeleteTag) {
        this.sapDeleteTag = sapDeleteTag;
    }

    public String getLogProGroup() {
        return logProGroup;
    }

    public void setLogProGroup(String logProGroup) {
        this.logProGroup = logProGroup;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    /**
     * Returns the stored Date itself, not a copy, so a caller that changes it changes this
     * material.
     */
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

    public Date getSapCreateTime() {
        return sapCreateTime;
    }

    /**
     * Stores the caller's Date object without copying, so later changes to that object show here.
     */
    public void setSapCreateTime(Date sapCreateTime) {
        this.sapCreateTime = sapCreateTime;
    }

    public Date getSapUpdateTime() {
        return sapUpdateTime;
    }

    public void setSapUpdateTime(Date sapUpdateTime) {
        this.sapUpdateTime = sapUpdateTime;
    }

    /**
     * Returns the stored list itself, which stays null until a caller sets it; adding to or
     * removing from it changes this material's list.
     */
    public List<MaterialPropKeyGroup> getMaterialPropKeyGroupList() {
        return materialPropKeyGroupList;
    }

    /**
     * Keeps the caller's list as given, without copying, so this material and the caller share it.
     */
    public void setMaterialPropKeyGroupList(List<MaterialPropKeyGroup> materialPropKeyGroupList) {
        this.materialPropKeyGroupList = materialPropKeyGroupList;
    }
}
