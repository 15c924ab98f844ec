/*
 * Holds one row of the forecast screen: the buyer and supplier users, the supplier, the material,
 * stock and in-transit figures, both sides' remarks, times and version. These are followed by the
 * month columns and a map from month to PlanNum. The month list gives the column order while the
 * map gives each month's value, so a month that is missing from the map reads as null. Because the
 * class is Cloneable, one row can be copied and the copy given another numType and its own map.
 */
package com.selbelor.huayang.forecast.vo;

import com.selbelor.huayang.material.controller.vo.PlanNum;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * One row of the forecast screen: a material of a supplier and one kind of quantity by month.
 */
public class PurForecastVO implements Cloneable {

    /**
     * Purchasing user id, with the name held beside it for display.
     */
    private String purUserId;

    private String purUserName;

    /**
     * The supplier is held three ways: id, code and name.
     */
    private String supCompanyId;

    private String supCompanyCode;

    private String supCompanyName;

    private String supUserId;

    private String supUserName;

    /**
     * Material id and code, followed by name, description and materialSupCode.
     */
    private String materialId;

    private String materialCode;

    private String materialName;

    private String materialDesc;

    private String materialSupCode;

    /**
     * purLt is a String, not a number, so it is carried as given and not computed with.
     */
    private String purLt;

    /**
     * Stock and in-transit figures use BigDecimal to stay exact; any of them is null until set.
     */
    private BigDecimal safeStock;

    private BigDecimal supCompanyStock;

    private BigDecimal goodMaterialStock;

    private BigDecimal onwayQuantity;

    /**
     * Remarks of the supplier side and the purchasing side are held in separate fields.
     */
    private String supRemark;

    private String purRemark;

    /**
     * Send, create and update times are each a separate Date.
     */
    private Date sendTime;

    private Date createTime;

    private Date updateTime;

    /**
     * Version string of the forecast this row was read from.
     */
    private String planVersion;

    /** the months, the columns of the screen */
    private List<String> dateList;

    /** which quantity a row shows */
    private String numType;

    /** the quantity of each month */
    private Map<String,PlanNum> dateAndNum;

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

    public BigDecimal getOnwayQuantity() {
        return onwayQuantity;
    }

    public void setOnwayQuantity(BigDecimal onwayQuantity) {
        this.onwayQuantity = onwayQuantity;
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

    public String getPlanVersion() {
        return planVersion;
    }

    public void setPlanVersion(String planVersion) {
        this.planVersion = planVersion;
    }

    /**
     * Returns the list itself; a clone shares this same list with the original.
     */
    public List<String> getDateList() {
        return dateList;
    }

    public void setDateList(List<String> dateList) {
        this.dateList = dateList;
    }

    public String getNumType() {
        return numType;
    }

    public void setNumType(String numType) {
        this.numType = numType;
    }

    /**
     * Returns the map itself and not a copy. Changes through it reach this row and, after clone,
     * the copy too.
     */
    public Map<String,PlanNum> getDateAndNum() {
        return dateAndNum;
    }

    /**
     * After clone, call this on the copy with a new map so the two rows stop sharing month values.
     */
    public void setDateAndNum(Map<String,PlanNum> dateAndNum) {
        this.dateAndNum = dateAndNum;
    }

    /**
     * A copy of the row that shares its lists and maps: callers give the copy its own quantities.
     */
    @Override
    public PurForecastVO clone() throws CloneNotSupportedException {
        // Object.clone copies each field by reference. Implementing Cloneable keeps it from
        // throwing, and the cast holds because it returns an object of this runtime class.
        return (PurForecastVO) super.clone();
    }
}
