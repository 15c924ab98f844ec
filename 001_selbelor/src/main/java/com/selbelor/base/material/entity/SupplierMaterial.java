/*
 * Holds one supplier's data for one material, scoped by project and company. It records the
 * company by id and by SAP code, the material by id, code, description and version, and the
 * supplier's own code and description. It also holds a model, a brand type, a version, ESD, MSD,
 * LED and PCB ranks, a shelf life, an enable flag and times. It is a plain bean: every setter
 * stores its argument unchanged, with no checks, defaults or derived values.
 */
package com.selbelor.base.material.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A supplier's code and data for one material.
 */
public class SupplierMaterial {

    private String id;

    private String projectId;

    private String companyId;

    /**
     * Stored beside companyId so rows can be filtered by either; the example class has criteria
     * for both, and nothing here keeps the two consistent.
     */
    private String companySapCode;

    private String materialId;

    /**
     * Stored beside materialId; SupplierMaterialExample filters on this code, not on the id.
     */
    private String materialCode;

    private String materialDesc;

    /**
     * Distinct from the separate version field below; the example class filters only on this one.
     */
    private String materialVersion;

    /** the supplier's own material code */
    private String supplierMaterial;

    private String supplierMaterialDesc;

    private String supModel;

    private String brandType;

    private String version;

    /**
     * The four rank fields are free strings, and no range or format is enforced here.
     */
    private String esdRank;

    private String msdRank;

    private String ledRank;

    private String pcbRank;

    /** shelf life */
    private BigDecimal saveExpired;

    /**
     * Integer, so it may be null; comparing it with == 1 unboxes it and throws
     * NullPointerException when the value is unset.
     */
    private Integer isEnable;

    /**
     * getCreateTime and getUpdateTime return the stored Date objects themselves, so mutating a
     * returned Date changes this entity.
     */
    private Date createTime;

    private Date updateTime;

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

    public String getCompanySapCode() {
        return companySapCode;
    }

    public void setCompanySapCode(String companySapCode) {
        this.companySapCode = companySapCode;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getMaterialDesc() {
        return materialDesc;
    }

    public void setMaterialDesc(String materialDesc) {
        this.materialDesc = materialDesc;
    }

    public String getMaterialVersion() {
        return materialVersion;
    }

    public void setMaterialVersion(String materialVersion) {
        this.materialVersion = materialVersion;
    }

    public String getSupplierMaterial() {
        return supplierMaterial;
    }

    public void setSupplierMaterial(String supplierMaterial) {
        this.supplierMaterial = supplierMaterial;
    }

    public String getSupplierMaterialDesc() {
        return supplierMaterialDesc;
    }

    public void setSupplierMaterialDesc(String supplierMaterialDesc) {
        this.supplierMaterialDesc = supplierMaterialDesc;
    }

    public String getSupModel() {
        return supModel;
    }

    public void setSupModel(String supModel) {
        this.supModel = supModel;
    }

    public String getBrandType() {
        return brandType;
    }

    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getEsdRank() {
        return esdRank;
    }

    public void setEsdRank(String esdRank) {
        this.esdRank = esdRank;
    }

    public String getMsdRank() {
        return msdRank;
    }

    public void setMsdRank(String msdRank) {
        this.msdRank = msdRank;
    }

    public String getLedRank() {
        return ledRank;
    }

    public void setLedRank(String ledRank) {
        this.ledRank = ledRank;
    }

    public String getPcbRank() {
        return pcbRank;
    }

    public void setPcbRank(String pcbRank) {
        this.pcbRank = pcbRank;
    }

    /**
     * Returned as a BigDecimal, so compare shelf lives with compareTo; equals treats 30 and 30.0
     * as different because their scales differ.
     */
    public BigDecimal getSaveExpired() {
        return saveExpired;
    }

    public void setSaveExpired(BigDecimal saveExpired) {
        this.saveExpired = saveExpired;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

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
}
