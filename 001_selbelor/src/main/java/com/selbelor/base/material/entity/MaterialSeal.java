/*
 * Holds one seal row scoped by project and company. It records a seal code and a customs number, a
 * total quantity and a not-shipped quantity, the supplier's code and name, a unit name, and
 * creation, modification and effective times. It is a plain bean whose setters store any value,
 * null included, with no checks and no derived fields.
 */
package com.selbelor.base.material.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A customs seal (bonded quantity) imported from the customs system.
 */
public class MaterialSeal {

    private String id;

    private String projectId;

    private String companyId;

    private String sealCode;

    /**
     * BigDecimal equals also compares scale, so 5.0 and 5.00 are not equal. Use compareTo to
     * compare quantities; it returns 0 for that pair.
     */
    private BigDecimal quantity;

    /**
     * Held separately from quantity and not computed here, so whoever sets it decides how it
     * relates to the total.
     */
    private BigDecimal notShipped;

    private String customsNo;

    private String supplierCode;

    private String supplierName;

    private String unitName;

    private Date createTime;

    /**
     * Each Date getter returns the stored instance, so a caller who mutates it changes this entity
     * as well.
     */
    private Date modifyTime;

    private Date effectiveTime;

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

    public String getSealCode() {
        return sealCode;
    }

    public void setSealCode(String sealCode) {
        this.sealCode = sealCode;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getNotShipped() {
        return notShipped;
    }

    public void setNotShipped(BigDecimal notShipped) {
        this.notShipped = notShipped;
    }

    public String getCustomsNo() {
        return customsNo;
    }

    public void setCustomsNo(String customsNo) {
        this.customsNo = customsNo;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }

    public Date getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(Date effectiveTime) {
        this.effectiveTime = effectiveTime;
    }
}
