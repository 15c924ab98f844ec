/*
 * Models a purchase-forecast history row as a subclass of PurForecast. It redeclares the
 * properties shown here as its own private fields and overrides their accessors to use them. Reads
 * and writes through these accessors go to this class's fields, so any PurForecast code that
 * touches its own fields directly would see separate values. String setters trim their input and
 * keep null as null. BigDecimal, Integer and Date setters store the argument unchanged.
 */
package com.selbelor.huayang.forecast.entity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * The Swagger annotations only describe the model for generated API documentation. They add no
 * validation to any setter.
 */
@ApiModel(value="采购预测")
public class PurForecastHis extends PurForecast implements Serializable {
    /**
     * These private fields are separate from any fields PurForecast declares, even ones with the
     * same names; only the overriding accessors below reach them.
     */
    @ApiModelProperty(value="主键")
    private String id;

    @ApiModelProperty(value="项目id")
    private String projectId;

    @ApiModelProperty(value="采购方公司id")
    private String purCompanyId;

    @ApiModelProperty(value="创建人id")
    private String purUserId;

    @ApiModelProperty(value="创建人")
    private String purUserName;

    @ApiModelProperty(value="供应商id")
    private String supCompanyId;

    @ApiModelProperty(value="供应商编码")
    private String supCompanyCode;

    @ApiModelProperty(value="供应商名称")
    private String supCompanyName;

    @ApiModelProperty(value="回复的用户id")
    private String supUserId;

    @ApiModelProperty(value="回复的用户名")
    private String supUserName;

    @ApiModelProperty(value="物料id")
    private String materialId;

    @ApiModelProperty(value="物料编码")
    private String materialCode;

    @ApiModelProperty(value="物料名称")
    private String materialName;

    @ApiModelProperty(value="规格描述")
    private String materialDesc;

    @ApiModelProperty(value="供应商物料号")
    private String materialSupCode;

    @ApiModelProperty(value="采购L/T")
    private String purLt;

    /**
     * Stock and quantity values are BigDecimal and are stored with whatever scale the caller
     * supplies. For example, 5 and 5.00 are kept as given, and BigDecimal.equals treats them as
     * different.
     */
    @ApiModelProperty(value="安全库存")
    private BigDecimal safeStock;

    @ApiModelProperty(value="供应商库存")
    private BigDecimal supCompanyStock;

    @ApiModelProperty(value="良品库存")
    private BigDecimal goodMaterialStock;

    /**
     * The Date fields hold the caller's own mutable Date object, because the setters assign it
     * without copying it.
     */
    @ApiModelProperty(value="需求计划日期")
    private Date planDate;

    @ApiModelProperty(value="预测排期")
    private BigDecimal planNum;

    @ApiModelProperty(value="供应商回复")
    private BigDecimal supplyNum;

    /**
     * planOweNum is only stored. Nothing in this class derives it from planNum, supplyNum or the
     * stock fields, so it holds whatever value was last set.
     */
    @ApiModelProperty(value="预测欠料")
    private BigDecimal planOweNum;

    @ApiModelProperty(value="送货单在途数量")
    private BigDecimal onwayQuantity;

    /**
     * The status codes are listed only in the annotation. setStatus accepts any Integer, including
     * null and values outside 1 to 5.
     */
    @ApiModelProperty(value="计划状态，1待回复，2已回复，3已确认，4驳回，5已发货")
    private Integer status;

    @ApiModelProperty(value="是否已发送，0为发送，1已发送")
    private Integer sendStatus;

    @ApiModelProperty(value="供应商备注")
    private String supRemark;

    @ApiModelProperty(value="采购方备注")
    private String purRemark;

    @ApiModelProperty(value="采购发给供应商的时间")
    private Date sendTime;

    @ApiModelProperty(value="创建时间")
    private Date createTime;

    @ApiModelProperty(value="最后一次更新时间")
    private Date updateTime;

    @ApiModelProperty(value="物料级别版本号")
    private String version;

    @ApiModelProperty(value="计划级别版本")
    private String planVersion;

    /**
     * Like status and sendStatus, isEnabled is a boxed Integer with no range check, so it can hold
     * null or any number.
     */
    @ApiModelProperty(value="是否可用(0为不可用,1为可用)")
    private Integer isEnabled;

    /**
     * With the UID fixed at 1, Java serialization keeps treating old serialized forms as
     * compatible after fields change. An added field then comes back as null, and a removed field
     * is dropped silently.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Because getId overrides the PurForecast accessor, code holding a PurForecast reference to
     * this object still gets this class's id field.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        // Trims surrounding whitespace and keeps null. For example, "  A01 " is stored as "A01",
        // while "   " becomes an empty string, not null.
        this.id = id == null ? null : id.trim();
    }

    @Override
    public String getProjectId() {
        return projectId;
    }

    @Override
    public void setProjectId(String projectId) {
        this.projectId = projectId == null ? null : projectId.trim();
    }

    @Override
    public String getPurCompanyId() {
        return purCompanyId;
    }

    @Override
    public void setPurCompanyId(String purCompanyId) {
        this.purCompanyId = purCompanyId == null ? null : purCompanyId.trim();
    }

    @Override
    public String getPurUserId() {
        return purUserId;
    }

    @Override
    public void setPurUserId(String purUserId) {
        this.purUserId = purUserId == null ? null : purUserId.trim();
    }

    @Override
    public String getPurUserName() {
        return purUserName;
    }

    @Override
    public void setPurUserName(String purUserName) {
        this.purUserName = purUserName == null ? null : purUserName.trim();
    }

    @Override
    public String getSupCompanyId() {
        return supCompanyId;
    }

    @Override
    public void setSupCompanyId(String supCompanyId) {
        // The supplier id, code and name are set independently, and nothing here checks that they
        // refer to the same supplier.
        this.supCompanyId = supCompanyId == null ? null : supCompanyId.trim();
    }

    @Override
    public String getSupCompanyCode() {
        return supCompanyCode;
    }

    @Override
    public void setSupCompanyCode(String supCompanyCode) {
        this.supCompanyCode = supCompanyCode == null ? null : supCompanyCode.trim();
    }

    @Override
    public String getSupCompanyName() {
        return supCompanyName;
    }

    @Override
    public void setSupCompanyName(String supCompanyName) {
        this.supCompanyName = supCompanyName == null ? null : supCompanyName.trim();
    }

    @Override
    public String getSupUserId() {
        return supUserId;
    }

    @Override
    public void setSupUserId(String supUserId) {
        this.supUserId = supUserId == null ? null : supUserId.trim();
    }

    @Override
    public String getSupUserName() {
        return supUserName;
    }

    @Override
    public void setSupUserName(String supUserName) {
        this.supUserName = supUserName == null ? null : supUserName.trim();
    }

    @Override
    public String getMaterialId() {
        return materialId;
    }

    @Override
    public void setMaterialId(String materialId) {
        this.materialId = materialId == null ? null : materialId.trim();
    }

    @Override
    public String getMaterialCode() {
        return materialCode;
    }

    @Override
    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode == null ? null : materialCode.trim();
    }

    @Override
    public String getMaterialName() {
        return materialName;
    }

    @Override
    public void setMaterialName(String materialName) {
        this.materialName = materialName == null ? null : materialName.trim();
    }

    @Override
    public String getMaterialDesc() {
        return materialDesc;
    }

    @Override
    public void setMaterialDesc(String materialDesc) {
        this.materialDesc = materialDesc == null ? null : materialDesc.trim();
    }

    @Override
    public String getMaterialSupCode() {
        return materialSupCode;
    }

    @Override
    public void setMaterialSupCode(String materialSupCode) {
        this.materialSupCode = materialSupCode == null ? null : materialSupCode.trim();
    }

    @Override
    public String getPurLt() {
        return purLt;
    }

    @Override
    public void setPurLt(String purLt) {
        // purLt stays text: it is trimmed but never parsed, so " 30 " is stored as "30" and a
        // non-numeric value is accepted too.
        this.purLt = purLt == null ? null : purLt.trim();
    }

    @Override
    public BigDecimal getSafeStock() {
        return safeStock;
    }

    @Override
    public void setSafeStock(BigDecimal safeStock) {
        // Unlike the String setters, the numeric setters do no normalisation: null, negative and
        // zero values are all stored as given.
        this.safeStock = safeStock;
    }

    @Override
    public BigDecimal getSupCompanyStock() {
        return supCompanyStock;
    }

    @Override
    public void setSupCompanyStock(BigDecimal supCompanyStock) {
        this.supCompanyStock = supCompanyStock;
    }

    @Override
    public BigDecimal getGoodMaterialStock() {
        return goodMaterialStock;
    }

    @Override
    public void setGoodMaterialStock(BigDecimal goodMaterialStock) {
        this.goodMaterialStock = goodMaterialStock;
    }

    @Override
    public Date getPlanDate() {
        return planDate;
    }

    @Override
    public void setPlanDate(Date planDate) {
        // planDate keeps the time part of the Date it receives; nothing here truncates it to a
        // day.
        this.planDate = planDate;
    }

    @Override
    public BigDecimal getPlanNum() {
        return planNum;
    }

    @Override
    public void setPlanNum(BigDecimal planNum) {
        // planNum and supplyNum are stored independently, so a supplier reply can differ from the
        // forecast without any check here.
        this.planNum = planNum;
    }

    @Override
    public BigDecimal getSupplyNum() {
        return supplyNum;
    }

    @Override
    public void setSupplyNum(BigDecimal supplyNum) {
        this.supplyNum = supplyNum;
    }

    @Override
    public BigDecimal getPlanOweNum() {
        return planOweNum;
    }

    @Override
    public void setPlanOweNum(BigDecimal planOweNum) {
        this.planOweNum = planOweNum;
    }

    @Override
    public BigDecimal getOnwayQuantity() {
        return onwayQuantity;
    }

    @Override
    public void setOnwayQuantity(BigDecimal onwayQuantity) {
        this.onwayQuantity = onwayQuantity;
    }

    @Override
    public Integer getStatus() {
        return status;
    }

    @Override
    public void setStatus(Integer status) {
        // No transition rule is enforced: the status can jump from any code to any other, or back.
        this.status = status;
    }

    @Override
    public Integer getSendStatus() {
        return sendStatus;
    }

    @Override
    public void setSendStatus(Integer sendStatus) {
        // sendStatus is not tied to sendTime, so one can be set without the other.
        this.sendStatus = sendStatus;
    }

    @Override
    public String getSupRemark() {
        return supRemark;
    }

    @Override
    public void setSupRemark(String supRemark) {
        // Remarks are trimmed like the other text fields; a remark of only spaces becomes an empty
        // string.
        this.supRemark = supRemark == null ? null : supRemark.trim();
    }

    @Override
    public String getPurRemark() {
        return purRemark;
    }

    @Override
    public void setPurRemark(String purRemark) {
        this.purRemark = purRemark == null ? null : purRemark.trim();
    }

    @Override
    public Date getSendTime() {
        return sendTime;
    }

    @Override
    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    @Override
    public Date getCreateTime() {
        return createTime;
    }

    @Override
    public void setCreateTime(Date createTime) {
        // createTime has no initializer and stays null until setCreateTime is called; this class
        // never fills it in itself.
        this.createTime = createTime;
    }

    @Override
    public Date getUpdateTime() {
        return updateTime;
    }

    @Override
    public void setUpdateTime(Date updateTime) {
        // updateTime is not refreshed when other setters run, so it changes only when set
        // explicitly.
        this.updateTime = updateTime;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public void setVersion(String version) {
        // version and planVersion are separate trimmed strings, and changing one never changes the
        // other.
        this.version = version == null ? null : version.trim();
    }

    @Override
    public String getPlanVersion() {
        return planVersion;
    }

    @Override
    public void setPlanVersion(String planVersion) {
        this.planVersion = planVersion == null ? null : planVersion.trim();
    }

    @Override
    public Integer getIsEnabled() {
        return isEnabled;
    }

    @Override
    public void setIsEnabled(Integer isEnabled) {
        // Stored as given. A null here is distinct from both 0 and 1, so anything that checks it
        // must handle null.
        this.isEnabled = isEnabled;
    }
}
