/*
 * Holds one version entry with its own String id: a plan version string, the buying company id,
 * the supplier code and name, a material code and a creation time. Fields are plain, unchecked and
 * null until set.
 */
package com.selbelor.huayang.purchase.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 预测计划的版本：一次发布的版本号、供应商和物料
 */
public class PurchaseForecastVersion implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    /**
     * Same name and type as PurchaseForecast.planVersion, which the history criteria match
     * exactly.
     */
    private String planVersion;

    private String purCompanyId;

    /**
     * The supplier is kept by code, which is what PurchaseForecastVersionExample filters on; only
     * the buying company is kept by id.
     */
    private String supCompanyCode;

    private String supCompanyName;

    private String materialCode;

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

    public String getPurCompanyId() {
        return purCompanyId;
    }

    public void setPurCompanyId(String purCompanyId) {
        this.purCompanyId = purCompanyId;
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

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
