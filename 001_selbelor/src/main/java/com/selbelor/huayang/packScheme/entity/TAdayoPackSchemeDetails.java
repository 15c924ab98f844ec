/*
 * Carries one packing material line, tied to its scheme by schemeNo and version, which are the
 * columns TAdayoPackSchemeDetailsExample filters on. Supplier identity is spread over four
 * separate fields and the amounts are strings, so the class holds data only and leaves parsing and
 * checks to its callers.
 */
package com.selbelor.huayang.packScheme.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * A packing material line of a packing scheme (read from the scheme sheet's detail rows, so all values are text).
 */
public class TAdayoPackSchemeDetails implements Serializable {
    /**
     * Keeping this UID fixed lets serialized lines still deserialize after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    private String id;

    private String schemeNo;

    private String version;

    /**
     * comapnyId is kept under that spelling in the field, getter and setter alike, so a rename has
     * to change all three and also changes the bean property name.
     */
    private String comapnyId;

    /**
     * companyCode, companyName and companySapCode are set independently; no setter keeps them in
     * step with each other or with comapnyId.
     */
    private String companyCode;

    private String companyName;

    private String companySapCode;

    private String name;

    private String specification;

    private String materialQuality;

    /**
     * quantity, unitPrice and unitPriceNoTax are strings, so an empty or non-numeric cell passes
     * through unchanged and any sum needs new BigDecimal(...) with its NumberFormatException
     * handled; for example "12.50" parses but "12,50" throws.
     */
    private String quantity;

    private String unitPrice;

    private String unitPriceNoTax;

    private String createUser;

    /**
     * createDate is the only non-text value; getCreateDate returns the stored Date itself, so
     * changing it through the getter changes this line.
     */
    private Date createDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchemeNo() {
        return schemeNo;
    }

    public void setSchemeNo(String schemeNo) {
        this.schemeNo = schemeNo;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getComapnyId() {
        return comapnyId;
    }

    public void setComapnyId(String comapnyId) {
        this.comapnyId = comapnyId;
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

    public String getCompanySapCode() {
        return companySapCode;
    }

    public void setCompanySapCode(String companySapCode) {
        this.companySapCode = companySapCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getMaterialQuality() {
        return materialQuality;
    }

    public void setMaterialQuality(String materialQuality) {
        this.materialQuality = materialQuality;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getUnitPriceNoTax() {
        return unitPriceNoTax;
    }

    public void setUnitPriceNoTax(String unitPriceNoTax) {
        this.unitPriceNoTax = unitPriceNoTax;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
