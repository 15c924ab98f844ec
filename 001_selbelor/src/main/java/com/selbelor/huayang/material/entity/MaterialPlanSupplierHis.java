/*
 * Holds one row of a supplier's material demand plan as a plain data object. It extends
 * MaterialPlanSupplier and overrides every accessor, so reads and writes go to the fields declared
 * in this class rather than to any the parent keeps. Each String setter trims its argument and
 * keeps null as null. Every other setter stores the argument unchanged, with no range or sign
 * check. No field is computed from another, and the setters can be called in any order. Swagger
 * annotations label each field for API documentation.
 */
package com.selbelor.huayang.material.entity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Serializable, so every field declared here is written out with the object, and each overriding
 * accessor reads or writes the same-named field of this class.
 */
@ApiModel("物料需求计划")
public class MaterialPlanSupplierHis extends MaterialPlanSupplier implements Serializable {
    /**
     * Holds the value last given to setId after trimming, for example " A01 " is stored as "A01".
     */
    @ApiModelProperty("主键")
    private String id;

    @ApiModelProperty("项目id")
    private String projectId;

    @ApiModelProperty("采购方公司id")
    private String purCompanyId;

    @ApiModelProperty("创建人id")
    private String purUserId;

    @ApiModelProperty("创建人")
    private String purUserName;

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
     * Accepts any Integer, including null; nothing here limits it to the 1 or 0 the annotation
     * describes.
     */
    @ApiModelProperty("是否是jlt，1是，0否")
    private Integer isJit;

    @ApiModelProperty("最小处理天数")
    private Integer handleDays;

    /**
     * Stored as given; no check makes it positive, so zero or a negative count passes through.
     */
    @ApiModelProperty("最小包装数")
    private Integer mob;

    /**
     * The stock quantities are BigDecimal values kept without rounding or scale change, so 5.0 and
     * 5.00 stay distinct in scale.
     */
    @ApiModelProperty("安全库存")
    private BigDecimal safeStock;

    @ApiModelProperty("供应商库存")
    private BigDecimal supCompanyStock;

    @ApiModelProperty("不良品库存")
    private BigDecimal badMaterialStock;

    @ApiModelProperty("良品库存")
    private BigDecimal goodMaterialStock;

    /**
     * demandNum, planNum and supplyNum are independent inputs; setting demandNum to 100 and
     * supplyNum to 60 leaves demandOweNum untouched until it is set itself.
     */
    @ApiModelProperty("实际需要的数量")
    private BigDecimal demandNum;

    @ApiModelProperty("计划生产的数量")
    private BigDecimal planNum;

    @ApiModelProperty("供应商提供的数量")
    private BigDecimal supplyNum;

    @ApiModelProperty("需求计划日期")
    private Date planDate;

    /**
     * Not derived from demandNum or supplyNum here; it holds whatever the caller last stored, or
     * null if never set.
     */
    @ApiModelProperty("实际欠料")
    private BigDecimal demandOweNum;

    @ApiModelProperty("计划欠料")
    private BigDecimal planOweNum;

    @ApiModelProperty("退货数量")
    private BigDecimal returnQuantity;

    @ApiModelProperty("收货数量")
    private BigDecimal receivedQuantity;

    @ApiModelProperty("送货单在途数量")
    private BigDecimal onwayQuantity;

    /**
     * Any Integer is accepted, so values outside 1 to 5, or null, are stored without complaint.
     */
    @ApiModelProperty("计划状态，1待回复，2已回复，3已确认，4驳回，5已发货")
    private Integer status;

    /**
     * Like status, this flag is stored exactly as given with no check against the values its label
     * lists.
     */
    @ApiModelProperty("是否已发送，0为发送，1已发送")
    private Integer sendStatus;

    @ApiModelProperty("供应商备注")
    private String supRemark;

    @ApiModelProperty("采购方备注")
    private String purRemark;

    @ApiModelProperty("采购发给供应商的时间")
    private Date sendTime;

    @ApiModelProperty("创建时间")
    private Date createTime;

    @ApiModelProperty("最后一次更新时间")
    private Date updateTime;

    /**
     * Kept as a String and trimmed on set, so " v2 " and "v2" compare equal once stored.
     */
    @ApiModelProperty("版本号")
    private String version;

    @ApiModelProperty("计划级别的版本号")
    private String planVersion;

    /**
     * Stored unchanged; null is allowed and is distinct from either 0 or 1.
     */
    @ApiModelProperty("是否可用(0为不可用,1为可用)")
    private Integer isEnabled;

    @ApiModelProperty("订单在途数量")
    private BigDecimal orderOnwayQuantity;

    /**
     * Fixed at 1L; changing it makes previously serialized instances of this class fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        // Trimming keeps null as null but turns a blank string such as "   " into "", not null.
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
    public Integer getIsJit() {
        return isJit;
    }

    @Override
    public void setIsJit(Integer isJit) {
        // Integer setters do no trimming or conversion, so the boxed value passed in, null
        // included, is what the getter returns.
        this.isJit = isJit;
    }

    @Override
    public Integer getHandleDays() {
        return handleDays;
    }

    @Override
    public void setHandleDays(Integer handleDays) {
        this.handleDays = handleDays;
    }

    @Override
    public Integer getMob() {
        return mob;
    }

    @Override
    public void setMob(Integer mob) {
        // A null or zero value is stored as is, and any caller that unboxes it or divides by it
        // must handle that itself.
        this.mob = mob;
    }

    @Override
    public BigDecimal getSafeStock() {
        return safeStock;
    }

    @Override
    public void setSafeStock(BigDecimal safeStock) {
        // BigDecimal is immutable, so keeping the caller's reference means the stored quantity
        // cannot change afterwards through that reference.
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
    public BigDecimal getBadMaterialStock() {
        return badMaterialStock;
    }

    @Override
    public void setBadMaterialStock(BigDecimal badMaterialStock) {
        this.badMaterialStock = badMaterialStock;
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
    public BigDecimal getDemandNum() {
        return demandNum;
    }

    @Override
    public void setDemandNum(BigDecimal demandNum) {
        this.demandNum = demandNum;
    }

    @Override
    public BigDecimal getPlanNum() {
        return planNum;
    }

    @Override
    public void setPlanNum(BigDecimal planNum) {
        this.planNum = planNum;
    }

    @Override
    public BigDecimal getSupplyNum() {
        return supplyNum;
    }

    @Override
    public void setSupplyNum(BigDecimal supplyNum) {
        // Stored with no comparison against demandNum or planNum, so a supply larger than the
        // demand is accepted.
        this.supplyNum = supplyNum;
    }

    @Override
    public Date getPlanDate() {
        return planDate;
    }

    @Override
    public void setPlanDate(Date planDate) {
        // Date is mutable and the reference is kept as passed, so a later setTime on the caller's
        // object also changes the value this getter returns.
        this.planDate = planDate;
    }

    @Override
    public BigDecimal getDemandOweNum() {
        return demandOweNum;
    }

    @Override
    public void setDemandOweNum(BigDecimal demandOweNum) {
        // Negative values are stored as given; nothing here clamps the shortage at zero.
        this.demandOweNum = demandOweNum;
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
    public BigDecimal getReturnQuantity() {
        return returnQuantity;
    }

    @Override
    public void setReturnQuantity(BigDecimal returnQuantity) {
        this.returnQuantity = returnQuantity;
    }

    @Override
    public BigDecimal getReceivedQuantity() {
        return receivedQuantity;
    }

    @Override
    public void setReceivedQuantity(BigDecimal receivedQuantity) {
        // Received, returned and in-transit quantities are separate values; none is recalculated
        // when another changes.
        this.receivedQuantity = receivedQuantity;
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
        this.status = status;
    }

    @Override
    public Integer getSendStatus() {
        return sendStatus;
    }

    @Override
    public void setSendStatus(Integer sendStatus) {
        this.sendStatus = sendStatus;
    }

    @Override
    public String getSupRemark() {
        return supRemark;
    }

    @Override
    public void setSupRemark(String supRemark) {
        // Trimming removes leading and trailing whitespace from remarks, including line breaks,
        // while inner spacing stays.
        this.supRemark = supRemark == null ? null : supRemark.trim();
    }

    @Override
    public String getPurRemark() {
        return purRemark;
    }

    @Override
    public void setPurRemark(String purRemark) {
        // Same trimming rule as supRemark, so a remark of only spaces is stored as "".
        this.purRemark = purRemark == null ? null : purRemark.trim();
    }

    @Override
    public Date getSendTime() {
        return sendTime;
    }

    @Override
    public void setSendTime(Date sendTime) {
        // Stored by reference like the other Date fields, with no check that it falls after
        // createTime.
        this.sendTime = sendTime;
    }

    @Override
    public Date getCreateTime() {
        return createTime;
    }

    @Override
    public void setCreateTime(Date createTime) {
        // Not filled in automatically; it stays null unless a caller sets it.
        this.createTime = createTime;
    }

    @Override
    public Date getUpdateTime() {
        return updateTime;
    }

    @Override
    public void setUpdateTime(Date updateTime) {
        // Also not refreshed by any setter here; changing other fields leaves it as last set.
        this.updateTime = updateTime;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public void setVersion(String version) {
        // Trimmed like the other String fields, so string comparisons of versions see the trimmed
        // text.
        this.version = version == null ? null : version.trim();
    }

    @Override
    public String getPlanVersion() {
        return planVersion;
    }

    @Override
    public void setPlanVersion(String planVersion) {
        // Held apart from version; setting one never changes the other.
        this.planVersion = planVersion == null ? null : planVersion.trim();
    }

    @Override
    public Integer getIsEnabled() {
        return isEnabled;
    }

    @Override
    public void setIsEnabled(Integer isEnabled) {
        // Any Integer is stored, so a value other than 0 or 1 passes through unchecked.
        this.isEnabled = isEnabled;
    }

    @Override
    public BigDecimal getOrderOnwayQuantity() {
        return orderOnwayQuantity;
    }

    @Override
    public void setOrderOnwayQuantity(BigDecimal orderOnwayQuantity) {
        // Kept apart from onwayQuantity; the two in-transit figures are never combined or checked
        // against each other here.
        this.orderOnwayQuantity = orderOnwayQuantity;
    }
}
