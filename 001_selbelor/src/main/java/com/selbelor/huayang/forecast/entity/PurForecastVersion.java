/*
 * Holds one forecast version: its version string, the supplier by code and name, and when it was
 * made, in a plain bean with getters and setters and no logic.
 */
package com.selbelor.huayang.forecast.entity;

import java.util.Date;

/**
 * A version of the forecast sent to a supplier.
 */
public class PurForecastVersion {

    private String id;

    /**
     * Version label, held as text and not as a number.
     */
    private String planVersion;

    /**
     * The column that PurForecastVersionExample filters on, one code or a list.
     */
    private String supCompanyCode;

    private String supCompanyName;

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

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
