/*
 * Carries one row of purchase-forecast data: the purchaser, supplier and material it concerns,
 * stock figures, remarks, status flags and timing. It also holds a list of date strings and a map
 * from date string to PlanData. Apart from setPurLt, which trims, every setter stores its argument
 * as given and every getter returns the stored reference, so collections are shared with the
 * caller. clone gives a shallow copy.
 */
package com.selbelor.huayang.forecast.vo;

import com.selbelor.huayang.material.controller.vo.PlanData;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implements Cloneable so that Object.clone, used by clone below, copies the fields instead of
 * throwing.
 */
public class PurForecastData implements Serializable,Cloneable{
    //排期类型
    public static final String TYPE_PLAN = "预测排期";
    //供应商回复类型
    public static final String TYPE_SUPPLY = "供应商回复";
    //预测欠料类型
    public static final String TYPE_PLAN_OWE = "预测欠料";

    @ApiModelProperty("日期列表")
    private List<String> dateList;
    /**
     * Keys are strings, named as dates; nothing in this class checks that each key appears in
     * dateList or that each list entry has a key, so a lookup may return null.
     */
    @ApiModelProperty("日期与数量")
    private Map<String,PlanData> dateAndNum;
    @ApiModelProperty("创建人id")
    private String purUserId;
    @ApiModelProperty("创建人")
    private String purUserName;
    @ApiModelProperty("版本")
    private String planVersion;
    @ApiModelProperty("供应商id")
    private String supCompanyId;
    @ApiModelProperty("供应商编码")
    private String supCompanyCode;
    @ApiModelProperty("供应商名称")
    private String supCompanyName;
    @ApiModelProperty("回复的用户id")
    private String supUserId;
    @ApiModelProperty("回复的用户名")
    private String supUserName;
    @ApiModelProperty("物料id")
    private String materialId;
    @ApiModelProperty("物料编码")
    private String materialCode;
    @ApiModelProperty("物料名称")
    private String materialName;
    @ApiModelProperty("规格描述")
    private String materialDesc;
    @ApiModelProperty("供应商物料号")
    private String materialSupCode;
    /**
     * The three stock figures are BigDecimal and start as null, so arithmetic on them needs a null
     * check first.
     */
    @ApiModelProperty("安全库存")
    private BigDecimal safeStock;
    @ApiModelProperty("供应商库存")
    private BigDecimal supCompanyStock;
    @ApiModelProperty("良品库存")
    private BigDecimal goodMaterialStock;
    @ApiModelProperty("供应商备注")
    private String supRemark;
    @ApiModelProperty("采购方备注")
    private String purRemark;
    @ApiModelProperty("发送时间")
    private Date sendTime;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("最后一次更新时间")
    private Date updateTime;
    /**
     * Quantity still in transit on delivery notes; like the other BigDecimal fields it defaults to
     * null, not zero.
     */
    @ApiModelProperty("送货单在途数量")
    private BigDecimal onwayQuantity;
    /**
     * sendStatus and isReject are boxed Integers, so unset values are null rather than 0, and
     * unboxing them directly would throw NullPointerException.
     */
    @ApiModelProperty("送货状态")
    private Integer sendStatus;
    @ApiModelProperty("是否驳回")
    private Integer isReject;
    @ApiModelProperty("采购L/T")
    private String purLt;

    /**
     * Returns the stored list itself, so changes made through it are seen by this object and by
     * any clone of it.
     */
    public List<String> getDateList() {
        return dateList;
    }

    public void setDateList(List<String> dateList) {
        this.dateList = dateList;
    }

    /**
     * Returns the stored map itself; edits to it or to its PlanData values are shared in the same
     * way.
     */
    public Map<String, PlanData> getDateAndNum() {
        return dateAndNum;
    }

    public void setDateAndNum(Map<String, PlanData> dateAndNum) {
        this.dateAndNum = dateAndNum;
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

    public BigDecimal getOnwayQuantity() {
        return onwayQuantity;
    }

    public void setOnwayQuantity(BigDecimal onwayQuantity) {
        this.onwayQuantity = onwayQuantity;
    }
    /**
     * Static accessors that return the type constants above unchanged.
     */
    public static  String getTypePlan() {
        return TYPE_PLAN;
    }

    public static String getTypeSupply() {
        return TYPE_SUPPLY;
    }

    public static String getTypePlanOwe() {
        return TYPE_PLAN_OWE;
    }

    public Integer getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(Integer sendStatus) {
        this.sendStatus = sendStatus;
    }

    public Integer getIsReject() {
        return isReject;
    }

    public void setIsReject(Integer isReject) {
        this.isReject = isReject;
    }

    public String getPlanVersion() {
        return planVersion;
    }

    public void setPlanVersion(String planVersion) {
        this.planVersion = planVersion;
    }

    public String getPurLt() {
        return purLt;
    }

    /**
     * Trims surrounding whitespace and keeps null as null; for example " 30 " is stored as "30",
     * and "   " becomes the empty string.
     */
    public void setPurLt(String purLt) {
        this.purLt = purLt == null ? null : purLt.trim();
    }

    /**
     * super.clone() copies each field by reference: the copy shares dateList, dateAndNum with its
     * PlanData values, and the mutable Date fields, so changing one of those in either object
     * shows in the other. Strings and BigDecimals cannot change in place, so sharing them has no
     * effect. CloneNotSupportedException cannot arise here because the class implements Cloneable,
     * yet callers must still catch or declare it.
     */
    @Override
    public PurForecastData clone() throws CloneNotSupportedException {
        PurForecastData clone =  (PurForecastData) super.clone();
        return clone;
    }
}
