/*
 * Holds one forecast row as a plain mutable bean: company and user identities on both the pur and
 * sup sides, the material, stock and quantity figures, the plan month, and status, send, version
 * and enabled markers. PurForecastSupplier inherits the whole field set, and the three example
 * classes filter on the same columns. No value is checked or derived here: each getter returns
 * what its setter stored, null included. Rows are duplicated through clone, a shallow field copy.
 */
package com.selbelor.huayang.forecast.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One month of the purchaser's forecast for a material and a supplier.
 */
public class PurForecast implements Cloneable {

    /**
     * Row key; the examples can fetch several rows at once by a list of these ids.
     */
    private String id;

    private String projectId;

    /**
     * purCompanyId sits beside purUserId and purUserName; the examples filter that side only by
     * purCompanyId.
     */
    private String purCompanyId;

    private String purUserId;

    private String purUserName;

    /**
     * The supplier is copied onto the row three ways, id, code and name; the examples filter by id
     * or code, never by name, and nothing here keeps the three in step.
     */
    private String supCompanyId;

    private String supCompanyCode;

    private String supCompanyName;

    private String supUserId;

    private String supUserName;

    /**
     * The material is copied the same way as id, code, name, description and materialSupCode; the
     * examples match materials only by materialCode, singly or by list.
     */
    private String materialId;

    private String materialCode;

    private String materialName;

    private String materialDesc;

    private String materialSupCode;

    /** the purchase lead time in days */
    private String purLt;

    /**
     * Amounts are BigDecimal and may be null; compare them with compareTo, because equals also
     * checks scale, so 5.0 and 5.00 are not equal by equals.
     */
    private BigDecimal safeStock;

    private BigDecimal supCompanyStock;

    private BigDecimal goodMaterialStock;

    /** the month of the forecast */
    private Date planDate;

    /**
     * planNum, supplyNum, planOweNum and onwayQuantity are stored as given; none is computed from
     * the others in this class.
     */
    private BigDecimal planNum;

    private BigDecimal supplyNum;

    private BigDecimal planOweNum;

    private BigDecimal onwayQuantity;

    /**
     * Integer code the examples test with =, <>, in and not in; its values are not defined in this
     * class.
     */
    private Integer status;

    /**
     * Kept apart from status and filtered only by equality.
     */
    private Integer sendStatus;

    private String supRemark;

    private String purRemark;

    /**
     * Timestamps are java.util.Date objects that clone shares, so replace them through setters
     * instead of changing them in place.
     */
    private Date sendTime;

    private Date createTime;

    private Date updateTime;

    /**
     * Free text with no format checked here; the examples filter on planVersion, not on version.
     */
    private String version;

    /**
     * May be null; in SQL a <> test is never true for null, so rows without a planVersion drop out
     * of andPlanVersionNotEqualTo results.
     */
    private String planVersion;

    /**
     * Integer flag filtered by equality in the examples; the values used are not defined in this
     * class.
     */
    private Integer isEnabled;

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

    public String getPurCompanyId() {
        return purCompanyId;
    }

    public void setPurCompanyId(String purCompanyId) {
        this.purCompanyId = purCompanyId;
    }

    public String getPurUserId() {
        return purUserId;
    }

    public void setPurUserId(String purUserId) {
        this.purUserId = purUserId;
    }

    public String getPurUserName() {
        return purUserName;
    }

    public void setPurUserName(String purUserName) {
        this.purUserName = purUserName;
    }

    public String getSupCompanyId() {
        return supCompanyId;
    }

    public void setSupCompanyId(String supCompanyId) {
        this.supCompanyId = supCompanyId;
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

    public String getSupUserId() {
        return supUserId;
    }

    public void setSupUserId(String supUserId) {
        this.supUserId = supUserId;
    }

    public String getSupUserName() {
        return supUserName;
    }

    public void setSupUserName(String supUserName) {
        this.supUserName = supUserName;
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

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialDesc() {
        return materialDesc;
    }

    public void setMaterialDesc(String materialDesc) {
        this.materialDesc = materialDesc;
    }

    public String getMaterialSupCode() {
        return materialSupCode;
    }

    public void setMaterialSupCode(String materialSupCode) {
        this.materialSupCode = materialSupCode;
    }

    public String getPurLt() {
        return purLt;
    }

    public void setPurLt(String purLt) {
        this.purLt = purLt;
    }

    public BigDecimal getSafeStock() {
        return safeStock;
    }

    public void setSafeStock(BigDecimal safeStock) {
        this.safeStock = safeStock;
    }

    public BigDecimal getSupCompanyStock() {
        return supCompanyStock;
    }

    public void setSupCompanyStock(BigDecimal supCompanyStock) {
        this.supCompanyStock = supCompanyStock;
    }

    public BigDecimal getGoodMaterialStock() {
        return goodMaterialStock;
    }

    public void setGoodMaterialStock(BigDecimal goodMaterialStock) {
        this.goodMaterialStock = goodMaterialStock;
    }

    public Date getPlanDate() {
        return planDate;
    }

    public void setPlanDate(Date planDate) {
        this.planDate = planDate;
    }

    public BigDecimal getPlanNum() {
        return planNum;
    }

    public void setPlanNum(BigDecimal planNum) {
        this.planNum = planNum;
    }

    public BigDecimal getSupplyNum() {
        return supplyNum;
    }

    public void setSupplyNum(BigDecimal supplyNum) {
        this.supplyNum = supplyNum;
    }

    public BigDecimal getPlanOweNum() {
        return planOweNum;
    }

    public void setPlanOweNum(BigDecimal planOweNum) {
        this.planOweNum = planOweNum;
    }

    public BigDecimal getOnwayQuantity() {
        return onwayQuantity;
    }

    public void setOnwayQuantity(BigDecimal onwayQuantity) {
        this.onwayQuantity = onwayQuantity;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(Integer sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getSupRemark() {
        return supRemark;
    }

    public void setSupRemark(String supRemark) {
        this.supRemark = supRemark;
    }

    public String getPurRemark() {
        return purRemark;
    }

    public void setPurRemark(String purRemark) {
        this.purRemark = purRemark;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPlanVersion() {
        return planVersion;
    }

    public void setPlanVersion(String planVersion) {
        this.planVersion = planVersion;
    }

    public Integer getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(Integer isEnabled) {
        this.isEnabled = isEnabled;
    }

    /**
     * A copy of the row for another date: ForecastToVOConverter.complete fills the missing dates with copies
     * (through CloneUtils, which calls this public clone).
     */
    @Override
    public PurForecast clone() throws CloneNotSupportedException {
        // Object.clone copies each field reference: Strings and BigDecimals cannot change, but the
        // Date fields are shared with the original, so give a copy new dates through setters
        // rather than mutating them. Called on a PurForecastSupplier, the copy is also a
        // PurForecastSupplier, since Object.clone keeps the runtime class. Because the class
        // implements Cloneable, super.clone does not throw the declared exception here.
        return (PurForecast) super.clone();
    }
}
