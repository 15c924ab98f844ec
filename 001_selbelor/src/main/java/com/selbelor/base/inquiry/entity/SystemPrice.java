/*
 * Carries one SAP price row of a material, in the form SapSystemPriceService.getSystemPriceFromSap
 * returns for a material code. The class only holds values, and no setter checks, trims or
 * converts what it is given.
 */
package com.selbelor.base.inquiry.entity;

import java.math.BigDecimal;

/**
 * A purchase price of a material from a supplier, as SAP keeps it in its purchasing info record.
 */
public class SystemPrice {

    /**
     * Matches the material code that getSystemPriceFromSap was asked with; supMaterialCode is a
     * separate field, kept as given.
     */
    private String materialCode;

    private String companySapCode;

    private String supMaterialCode;

    private String informationRecordCategory;

    /**
     * Purchase organization, purchasing group, factory code and region are plain strings, and this
     * class checks no link between them.
     */
    private String purchaseOrganization;

    private String purchasingGroup;

    private String factoryCode;

    private String region;

    /**
     * Plain text kept beside the price; nothing here converts untaxedUnitPrice between currencies.
     */
    private String currency;

    /**
     * BigDecimal keeps the amount exact; compare prices with compareTo, since equals also checks
     * scale and treats 1.0 and 1.00 as different.
     */
    private BigDecimal untaxedUnitPrice;

    /**
     * Kept as text; this class does not divide or scale the price by it.
     */
    private String purPriceUnit;

    /**
     * A string code kept as given; no method here reads or checks it.
     */
    private String conditionalType;

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getCompanySapCode() {
        return companySapCode;
    }

    public void setCompanySapCode(String companySapCode) {
        this.companySapCode = companySapCode;
    }

    public String getSupMaterialCode() {
        return supMaterialCode;
    }

    public void setSupMaterialCode(String supMaterialCode) {
        this.supMaterialCode = supMaterialCode;
    }

    public String getInformationRecordCategory() {
        return informationRecordCategory;
    }

    public void setInformationRecordCategory(String informationRecordCategory) {
        this.informationRecordCategory = informationRecordCategory;
    }

    public String getPurchaseOrganization() {
        return purchaseOrganization;
    }

    public void setPurchaseOrganization(String purchaseOrganization) {
        this.purchaseOrganization = purchaseOrganization;
    }

    public String getPurchasingGroup() {
        return purchasingGroup;
    }

    public void setPurchasingGroup(String purchasingGroup) {
        this.purchasingGroup = purchasingGroup;
    }

    public String getFactoryCode() {
        return factoryCode;
    }

    public void setFactoryCode(String factoryCode) {
        this.factoryCode = factoryCode;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public BigDecimal getUntaxedUnitPrice() {
        return untaxedUnitPrice;
    }

    public void setUntaxedUnitPrice(BigDecimal untaxedUnitPrice) {
        this.untaxedUnitPrice = untaxedUnitPrice;
    }

    public String getPurPriceUnit() {
        return purPriceUnit;
    }

    public void setPurPriceUnit(String purPriceUnit) {
        this.purPriceUnit = purPriceUnit;
    }

    public String getConditionalType() {
        return conditionalType;
    }

    public void setConditionalType(String conditionalType) {
        this.conditionalType = conditionalType;
    }
}
