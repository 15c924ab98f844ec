/*
 * Holds one row of the forecast table: header fields for one material and supplier, plus the
 * per-week numbers. dateList fixes which weeks appear and in what order, and dateAndNum maps each
 * of those keys to a PurData. The two must be kept in step, since nothing here links them. Times
 * are kept as Strings, not Dates. clone gives a row whose header is copied while the list and map
 * stay shared with the original.
 */
package com.selbelor.huayang.purchase.vo.sap;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * One row of the horizontal forecast table (material and supplier): the header fields, and per week
 * (key yyyyMMdd, listed in dateList) the quantities of the shown number types in dateAndNum.
 */
public class PurchaseForecastData implements Cloneable {

    private String purUserId;

    private String purUserName;

    private String supCompanyId;

    private String supCompanyCode;

    private String supCompanyName;

    private String supUserId;

    private String supUserName;

    private String materialId;

    private String materialCode;

    private String materialName;

    private String materialDesc;

    private Integer isJit;

    /**
     * Named safeStock and supCompanyStock here, while PurchaseForecast has safeMaterialStock and
     * supMaterialStock, so a copy that matches properties by name leaves these two empty.
     */
    private BigDecimal safeStock;

    private BigDecimal supCompanyStock;

    private BigDecimal badMaterialStock;

    private BigDecimal goodMaterialStock;

    /**
     * Strings rather than Dates, so whatever fills them picks the format, and sorting or comparing
     * them works on text.
     */
    private String sendTime;

    private String createTime;

    private String updateTime;

    private String planVersion;

    private String supMaterialCode;

    /**
     * A single value for the row, not one per week.
     */
    private BigDecimal deliveredNum;

    /**
     * Boxed Integer found only in this class among these files; it is null when not set, so
     * comparing it with == against an int throws NullPointerException.
     */
    private Integer isReject;

    private Integer sendStatus;

    /**
     * Gives the column order. The keys are yyyyMMdd, zero-padded with the most significant part
     * first, so sorting them as text also sorts them by date.
     */
    private List<String> dateList;

    /**
     * The map type is left to the caller, so its iteration order may differ from dateList. Read
     * weeks through dateList to keep the order; a key absent from the map gives null from get.
     */
    private Map<String, PurData> dateAndNum;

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

    public Integer getIsJit() {
        return isJit;
    }

    public void setIsJit(Integer isJit) {
        this.isJit = isJit;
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

    public BigDecimal getBadMaterialStock() {
        return badMaterialStock;
    }

    public void setBadMaterialStock(BigDecimal badMaterialStock) {
        this.badMaterialStock = badMaterialStock;
    }

    public BigDecimal getGoodMaterialStock() {
        return goodMaterialStock;
    }

    public void setGoodMaterialStock(BigDecimal goodMaterialStock) {
        this.goodMaterialStock = goodMaterialStock;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getPlanVersion() {
        return planVersion;
    }

    public void setPlanVersion(String planVersion) {
        this.planVersion = planVersion;
    }

    public String getSupMaterialCode() {
        return supMaterialCode;
    }

    public void setSupMaterialCode(String supMaterialCode) {
        this.supMaterialCode = supMaterialCode;
    }

    public BigDecimal getDeliveredNum() {
        return deliveredNum;
    }

    public void setDeliveredNum(BigDecimal deliveredNum) {
        this.deliveredNum = deliveredNum;
    }

    public Integer getIsReject() {
        return isReject;
    }

    public void setIsReject(Integer isReject) {
        this.isReject = isReject;
    }

    public Integer getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(Integer sendStatus) {
        this.sendStatus = sendStatus;
    }

    public List<String> getDateList() {
        return dateList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show in this row.
     */
    public void setDateList(List<String> dateList) {
        this.dateList = dateList;
    }

    public Map<String, PurData> getDateAndNum() {
        return dateAndNum;
    }

    public void setDateAndNum(Map<String, PurData> dateAndNum) {
        this.dateAndNum = dateAndNum;
    }

    /** A shallow copy: the header fields of a row template, to be filled per row. */
    @Override
    public PurchaseForecastData clone() throws CloneNotSupportedException {
        // Object.clone copies field references, so a clone shares dateList and dateAndNum with its
        // template. Give each row its own list and map through the setters before filling them, or
        // writes to one row's weeks appear in every row cloned from the same template. Shared
        // Strings and BigDecimals cannot change, so sharing them has no effect.
        return (PurchaseForecastData) super.clone();
    }
}
