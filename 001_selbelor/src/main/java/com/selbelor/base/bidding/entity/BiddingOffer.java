/*
 * Plain data holder for one supplier's offer on one project of a bidding, tied to the bidding by
 * biddingNo. It carries the project description, quantity and unit, the supplier's codes and name,
 * the offer price, exchange rate, tax code, taxed total and two flag strings. For a stepped offer,
 * biddingMatterStepSupList holds the quantity steps, each with its own unit price. No method
 * derives one value from another.
 */
package com.selbelor.base.bidding.entity;

import java.math.BigDecimal;
import java.util.List;

/**
 * A supplier's offer on one project (material) of a bidding.
 */
public class BiddingOffer {

    private String id;

    /**
     * Bidding number matching BiddingHeader.biddingNo, which is this class's only link to the
     * header.
     */
    private String biddingNo;

    private String projectNo;

    private String projectName;

    private String projectDesc;

    private String materialFeatures;

    /**
     * Quantity expressed in the unit held by the unit field.
     */
    private BigDecimal biddingQuantity;

    private String unit;

    /**
     * Two supplier codes are kept, supCompanySrmCode and supCompanySapCode; AdvancedPayBill
     * filters by a field with the second name.
     */
    private String supCompanySrmCode;

    private String supCompanySapCode;

    private String supCompanyName;

    /**
     * Held as a String, unlike taxedTotalPrice and the step unit prices, which are BigDecimal, so
     * arithmetic needs it parsed first.
     */
    private String offerUnitPrice;

    /**
     * exchangeRate is a BigDecimal while currentRate is a String, and the two are set
     * independently.
     */
    private BigDecimal exchangeRate;

    private String currentRate;

    private String taxCode;

    /**
     * Stored as given and not computed here from the unit price, quantity, rate or tax code.
     */
    private BigDecimal taxedTotalPrice;

    /**
     * isBidding and isStep are String flags, not Integer like the isEnable flags elsewhere, and
     * nothing here checks their values.
     */
    private String isBidding;

    private String isStep;

    /**
     * Steps of a stepped offer, each a quantity range with a BigDecimal unit price; the list is
     * null until set, and the getter returns this list itself.
     */
    private List<BiddingMatterStepSup> biddingMatterStepSupList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBiddingNo() {
        return biddingNo;
    }

    public void setBiddingNo(String biddingNo) {
        this.biddingNo = biddingNo;
    }

    public String getProjectNo() {
        return projectNo;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectDesc() {
        return projectDesc;
    }

    public void setProjectDesc(String projectDesc) {
        this.projectDesc = projectDesc;
    }

    public String getMaterialFeatures() {
        return materialFeatures;
    }

    public void setMaterialFeatures(String materialFeatures) {
        this.materialFeatures = materialFeatures;
    }

    public BigDecimal getBiddingQuantity() {
        return biddingQuantity;
    }

    public void setBiddingQuantity(BigDecimal biddingQuantity) {
        this.biddingQuantity = biddingQuantity;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSupCompanySrmCode() {
        return supCompanySrmCode;
    }

    public void setSupCompanySrmCode(String supCompanySrmCode) {
        this.supCompanySrmCode = supCompanySrmCode;
    }

    public String getSupCompanySapCode() {
        return supCompanySapCode;
    }

    public void setSupCompanySapCode(String supCompanySapCode) {
        this.supCompanySapCode = supCompanySapCode;
    }

    public String getSupCompanyName() {
        return supCompanyName;
    }

    public void setSupCompanyName(String supCompanyName) {
        this.supCompanyName = supCompanyName;
    }

    public String getOfferUnitPrice() {
        return offerUnitPrice;
    }

    public void setOfferUnitPrice(String offerUnitPrice) {
        this.offerUnitPrice = offerUnitPrice;
    }

    public BigDecimal getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(BigDecimal exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getCurrentRate() {
        return currentRate;
    }

    public void setCurrentRate(String currentRate) {
        this.currentRate = currentRate;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public BigDecimal getTaxedTotalPrice() {
        return taxedTotalPrice;
    }

    public void setTaxedTotalPrice(BigDecimal taxedTotalPrice) {
        this.taxedTotalPrice = taxedTotalPrice;
    }

    public String getIsBidding() {
        return isBidding;
    }

    public void setIsBidding(String isBidding) {
        this.isBidding = isBidding;
    }

    public String getIsStep() {
        return isStep;
    }

    public void setIsStep(String isStep) {
        this.isStep = isStep;
    }

    public List<BiddingMatterStepSup> getBiddingMatterStepSupList() {
        return biddingMatterStepSupList;
    }

    public void setBiddingMatterStepSupList(List<BiddingMatterStepSup> biddingMatterStepSupList) {
        this.biddingMatterStepSupList = biddingMatterStepSupList;
    }
}
