/*
 * Holds one link between a customs number and a material code, scoped by project and company. It
 * also carries a range-of-use text, an enable flag, a disabled state and date, and a modification
 * time. The link is made through code strings, not row ids, and setters store values as given.
 */
package com.selbelor.base.material.entity;

import java.util.Date;

/**
 * Which material a customs number (seal) covers.
 */
public class MaterialSealRef {

    private String id;

    private String projectId;

    private String companyId;

    private String customsNo;

    /**
     * A code string, the field that andMaterialCodeEqualTo matches in the example class.
     */
    private String materialCode;

    private String rangeUse;

    /**
     * Integer, so it may be null; unboxing it, as in getIsEnable() == 1, throws
     * NullPointerException when the value is unset.
     */
    private Integer isEnable;

    /**
     * Kept as a String separate from isEnable, alongside disabledDate; nothing here ties these
     * fields to the flag.
     */
    private String disabledState;

    private Date disabledDate;

    private Date modifyTime;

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

    public String getCustomsNo() {
        return customsNo;
    }

    public void setCustomsNo(String customsNo) {
        this.customsNo = customsNo;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getRangeUse() {
        return rangeUse;
    }

    public void setRangeUse(String rangeUse) {
        this.rangeUse = rangeUse;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    public String getDisabledState() {
        return disabledState;
    }

    public void setDisabledState(String disabledState) {
        this.disabledState = disabledState;
    }

    public Date getDisabledDate() {
        return disabledDate;
    }

    public void setDisabledDate(Date disabledDate) {
        this.disabledDate = disabledDate;
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }
}
