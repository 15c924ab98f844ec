package com.selbelor.huayang.material.entity;

import java.util.Date;

/**
 * A version of the material plan sent to a supplier.
 */
public class MaterialPlanVersion {

    private String id;

    /**
     * Same name as MaterialPlan.planVersion, which the Example classes filter on with =, <> and is
     * not null.
     */
    private String planVersion;

    /**
     * The supplier is held by code and name only, with no company id.
     */
    private String supCompanyCode;

    private String supCompanyName;

    /**
     * Boxed flag like MaterialPlan.isJit; it is null when unset.
     */
    private Integer isJit;

    private Date createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlanVersion() {
        return planVersion;
    }

    public void setPlanVersion(String planVersion) {
        this.planVersion = planVersion;
    }

    public String getSupCompanyCode() {
        return supCompanyCode;
    }

    public void setSupCompanyCode(String supCompanyCode) {
        this.supCompanyCode = supCompanyCode;
    }

    public String getSupCompanyName() {
        return supCompanyName;
    }

    public void setSupCompanyName(String supCompanyName) {
        this.supCompanyName = supCompanyName;
    }

    public Integer getIsJit() {
        return isJit;
    }

    public void setIsJit(Integer isJit) {
        this.isJit = isJit;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
