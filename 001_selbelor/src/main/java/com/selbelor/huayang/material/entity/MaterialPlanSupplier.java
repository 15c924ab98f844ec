/*
 * Holds one supplier-facing row of a material demand plan as a serializable data object. It
 * carries identifiers for the project, buyer, supplier and material, stock and quantity figures as
 * BigDecimal, plan dates and status codes. Each getter and setter overrides one from MaterialPlan
 * and reads or writes a private field declared here, so code holding a MaterialPlan reference
 * reaches this storage through virtual dispatch. String setters trim their input and pass null
 * through unchanged, while Integer, BigDecimal and Date setters store the argument as given. No
 * setter reads another field, so values can be filled in any order and nothing is derived between
 * them.
 */
package com.selbelor.huayang.material.entity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Swagger reads the ApiModel and ApiModelProperty labels to describe this type and its fields in
 * generated API documentation; the labels do not alter what the accessors do at runtime.
 */
@ApiModel("物料需求计划")
public class MaterialPlanSupplier extends MaterialPlan implements Serializable {

    /**
     * 主键
     */
    @ApiModelProperty(value = "主键")
    private String id;

    /**
     * 项目id
     */
    @ApiModelProperty(value = "项目id")
    private String projectId;

    /**
     * 采购方公司id
     */
    @ApiModelProperty(value = "采购方公司id")
    private String purCompanyId;

    /**
     * 创建人id
     */
    @ApiModelProperty(value = "创建人id")
    private String purUserId;

    /**
     * 创建人
     */
    @ApiModelProperty(value = "创建人")
    private String purUserName;

    /**
     * 供应商id
     */
    @ApiModelProperty(value = "供应商id")
    private String supCompanyId;

    /**
     * 供应商编码
     */
    @ApiModelProperty(value = "供应商编码")
    private String supCompanyCode;

    /**
     * 供应商名称
     */
    @ApiModelProperty(value = "供应商名称")
    private String supCompanyName;

    /**
     * 回复的用户id
     */
    @ApiModelProperty(value = "回复的用户id")
    private String supUserId;

    /**
     * 回复的用户名
     */
    @ApiModelProperty(value = "回复的用户名")
    private String supUserName;

    /**
     * 物料id
     */
    @ApiModelProperty(value = "物料id")
    private String materialId;

    /**
     * 物料编码
     */
    @ApiModelProperty(value = "物料编码")
    private String materialCode;

    /**
     * 物料名称
     */
    @ApiModelProperty(value = "物料名称")
    private String materialName;

    /**
     * 规格描述
     */
    @ApiModelProperty(value = "规格描述")
    private String materialDesc;

    /**
     * 供应商物料号
     */
    @ApiModelProperty(value = "供应商物料号")
    private String materialSupCode;

    /**
     * 是否是jlt，1是，0否
     */
    @ApiModelProperty(value = "是否是jlt，1是，0否")
    private Integer isJit;

    /**
     * 最小处理天数
     */
    @ApiModelProperty(value = "最小处理天数")
    private Integer handleDays;

    /**
     * 最小包装数
     */
    @ApiModelProperty(value = "最小包装数")
    private Integer mob;

    /**
     * 安全库存
     */
    @ApiModelProperty(value = "安全库存")
    private BigDecimal safeStock;

    /**
     * 供应商库存
     */
    @ApiModelProperty(value = "供应商库存")
    private BigDecimal supCompanyStock;

    /**
     * 不良品库存
     */
    @ApiModelProperty(value = "不良品库存")
    private BigDecimal badMaterialStock;

    /**
     * 良品库存
     */
    @ApiModelProperty(value = "良品库存")
    private BigDecimal goodMaterialStock;

    /**
     * 实际需要的数量
     */
    @ApiModelProperty(value = "实际需要的数量")
    private BigDecimal demandNum;

    /**
     * 计划生产的数量
     */
    @ApiModelProperty(value = "计划生产的数量")
    private BigDecimal planNum;

    /**
     * 供应商提供的数量
     */
    @ApiModelProperty(value = "供应商提供的数量")
    private BigDecimal supplyNum;

    /**
     * 需求计划日期
     */
    @ApiModelProperty(value = "需求计划日期")
    private Date planDate;

    /**
     * 实际欠料
     */
    @ApiModelProperty(value = "实际欠料")
    private BigDecimal demandOweNum;

    /**
     * 计划欠料
     */
    @ApiModelProperty(value = "计划欠料")
    private BigDecimal planOweNum;

    /**
     * 退货数量
     */
    @ApiModelProperty(value = "退货数量")
    private BigDecimal returnQuantity;

    /**
     * 收货数量
     */
    @ApiModelProperty(value = "收货数量")
    private BigDecimal receivedQuantity;

    /**
     * 送货单在途数量
     */
    @ApiModelProperty(value = "送货单在途数量")
    private BigDecimal onwayQuantity;

    /**
     * 计划状态，1待回复，2已回复，3已确认，4驳回，5已发货
     */
    @ApiModelProperty(value = "计划状态，1待回复，2已回复，3已确认，4驳回，5已发货")
    private Integer status;

    /**
     * 是否已发送，0为发送，1已发送
     */
    @ApiModelProperty(value = "是否已发送，0为发送，1已发送")
    private Integer sendStatus;

    /**
     * 供应商备注
     */
    @ApiModelProperty(value = "供应商备注")
    private String supRemark;

    /**
     * 采购方备注
     */
    @ApiModelProperty(value = "采购方备注")
    private String purRemark;

    /**
     * 采购发给供应商的时间
     */
    @ApiModelProperty(value = "采购发给供应商的时间")
    private Date sendTime;

    /**
     * 创建时间
     */
    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    /**
     * 最后一次更新时间
     */
    @ApiModelProperty(value = "最后一次更新时间")
    private Date updateTime;

    /**
     * 版本号
     */
    @ApiModelProperty(value = "版本号")
    private String version;

    /**
     * 计划级别的版本号
     */
    @ApiModelProperty(value = "计划级别的版本号")
    private String planVersion;

    /**
     * 是否可用(0为不可用,1为可用)
     */
    @ApiModelProperty(value = "是否可用(0为不可用,1为可用)")
    private Integer isEnabled;

    /**
     * 订单在途数量
     */
    @ApiModelProperty(value = "订单在途数量")
    private BigDecimal orderOnwayQuantity;



    /**
     * Java serialization compares this fixed value when reading an instance back, so keeping it at
     * 1L lets streams written before a field change still load; changing it makes those older
     * streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;


    @Override
    public String getId() {
        // Returns the value as setId stored it, already trimmed, or null if it was never set or
        // was set to null.
        return id;
    }

    @Override
    public void setId(String id) {
        // The null check comes first because calling trim on null would throw
        // NullPointerException; for example, " A01 " is stored as "A01", and a whitespace-only
        // argument becomes an empty string, not null.
        this.id = id == null ? null : id.trim();
    }

    @Override
    public String getProjectId() {
        return projectId;
    }

    @Override
    public void setProjectId(String projectId) {
        // Trimming here means a padded argument such as "P1 " and a plain "P1" end up as equal
        // strings under String.equals.
        this.projectId = projectId == null ? null : projectId.trim();
    }

    @Override
    public String getPurCompanyId() {
        return purCompanyId;
    }

    @Override
    public void setPurCompanyId(String purCompanyId) {
        // Follows the same rule as setId: null is kept as null, and anything else loses its
        // leading and trailing whitespace.
        this.purCompanyId = purCompanyId == null ? null : purCompanyId.trim();
    }

    @Override
    public String getPurUserId() {
        return purUserId;
    }

    @Override
    public void setPurUserId(String purUserId) {
        // Stored independently of purUserName; setting the id does not look up or change the name.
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
        // Supplier id, code and name are three separate fields, and each is trimmed on its own, so
        // setting one never fills in the others.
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
        // trim removes only characters at or below U+0020 at the two ends, so a value like " A  B
        // " becomes "A  B" with its inner double space kept.
        this.supCompanyName = supCompanyName == null ? null : supCompanyName.trim();
    }

    @Override
    public String getSupUserId() {
        return supUserId;
    }

    @Override
    public void setSupUserId(String supUserId) {
        // Independent of supUserName; the pair is only consistent if the caller sets both.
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
        // Only the ends are trimmed; the case and inner characters of the id are kept exactly as
        // passed.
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
        // Trimmed like the other material identifiers, but held separately from materialCode, so
        // the two can differ.
        this.materialSupCode = materialSupCode == null ? null : materialSupCode.trim();
    }

    @Override
    public Integer getIsJit() {
        return isJit;
    }

    @Override
    public void setIsJit(Integer isJit) {
        // Stored without any range check, so any Integer, including null or a value outside 0 and
        // 1, is kept as given.
        this.isJit = isJit;
    }

    @Override
    public Integer getHandleDays() {
        return handleDays;
    }

    @Override
    public void setHandleDays(Integer handleDays) {
        // May hold null; a caller that unboxes the result into an int gets a NullPointerException
        // in that case.
        this.handleDays = handleDays;
    }

    @Override
    public Integer getMob() {
        return mob;
    }

    @Override
    public void setMob(Integer mob) {
        // No check is made that the value is positive; zero or a negative number is stored
        // unchanged.
        this.mob = mob;
    }

    @Override
    public BigDecimal getSafeStock() {
        return safeStock;
    }

    @Override
    public void setSafeStock(BigDecimal safeStock) {
        // BigDecimal is immutable, so keeping the caller's reference is enough: the caller cannot
        // change the stored amount afterwards.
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
        // The scale is kept as passed, so 5.0 and 5.00 stored here are not equal under
        // BigDecimal.equals, though compareTo returns 0 for them.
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
        // Stored as given; no comparison is made here against demandNum or planNum.
        this.supplyNum = supplyNum;
    }

    @Override
    public Date getPlanDate() {
        return planDate;
    }

    @Override
    public void setPlanDate(Date planDate) {
        // java.util.Date is mutable and the reference is stored directly, so a caller that later
        // calls setTime on the same Date object changes this plan's date too.
        this.planDate = planDate;
    }

    @Override
    public BigDecimal getDemandOweNum() {
        return demandOweNum;
    }

    @Override
    public void setDemandOweNum(BigDecimal demandOweNum) {
        // The shortage figure is taken as supplied; this class does not compute it from demandNum,
        // supplyNum or any stock field.
        this.demandOweNum = demandOweNum;
    }

    @Override
    public BigDecimal getPlanOweNum() {
        return planOweNum;
    }

    @Override
    public void setPlanOweNum(BigDecimal planOweNum) {
        // Held separately from demandOweNum, and neither figure is updated when the other is set.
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
        this.receivedQuantity = receivedQuantity;
    }

    @Override
    public BigDecimal getOnwayQuantity() {
        return onwayQuantity;
    }

    @Override
    public void setOnwayQuantity(BigDecimal onwayQuantity) {
        // Delivery-note in-transit quantity, kept apart from orderOnwayQuantity; setting one
        // leaves the other unchanged.
        this.onwayQuantity = onwayQuantity;
    }

    @Override
    public Integer getStatus() {
        return status;
    }

    @Override
    public void setStatus(Integer status) {
        // Any Integer is accepted as it is, so moving between the listed codes is left entirely to
        // the caller.
        this.status = status;
    }

    @Override
    public Integer getSendStatus() {
        return sendStatus;
    }

    @Override
    public void setSendStatus(Integer sendStatus) {
        // Stored independently of sendTime, so setting the flag does not stamp a time, and setting
        // a time does not change the flag.
        this.sendStatus = sendStatus;
    }

    @Override
    public String getSupRemark() {
        return supRemark;
    }

    @Override
    public void setSupRemark(String supRemark) {
        // Trimming also strips trailing line breaks, so a remark entered as "ok\n" is stored as
        // "ok".
        this.supRemark = supRemark == null ? null : supRemark.trim();
    }

    @Override
    public String getPurRemark() {
        return purRemark;
    }

    @Override
    public void setPurRemark(String purRemark) {
        // Same trimming as supRemark; the buyer and supplier remarks are never merged.
        this.purRemark = purRemark == null ? null : purRemark.trim();
    }

    @Override
    public Date getSendTime() {
        return sendTime;
    }

    @Override
    public void setSendTime(Date sendTime) {
        // The caller's Date reference is kept as is, just as in setPlanDate.
        this.sendTime = sendTime;
    }

    @Override
    public Date getCreateTime() {
        return createTime;
    }

    @Override
    public void setCreateTime(Date createTime) {
        // Not filled in automatically; an object built with new keeps null here until a caller
        // sets it.
        this.createTime = createTime;
    }

    @Override
    public Date getUpdateTime() {
        return updateTime;
    }

    @Override
    public void setUpdateTime(Date updateTime) {
        // Other setters never touch this field, so it changes only when the caller sets it
        // explicitly.
        this.updateTime = updateTime;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public void setVersion(String version) {
        // Held as text, so " 3 " is stored as "3"; no numeric parsing or comparison happens here.
        this.version = version == null ? null : version.trim();
    }

    @Override
    public String getPlanVersion() {
        return planVersion;
    }

    @Override
    public void setPlanVersion(String planVersion) {
        // Separate from version; updating one leaves the other as it was.
        this.planVersion = planVersion == null ? null : planVersion.trim();
    }

    @Override
    public Integer getIsEnabled() {
        return isEnabled;
    }

    @Override
    public void setIsEnabled(Integer isEnabled) {
        // Stored unchanged; a null value is kept and is not treated as either 0 or 1.
        this.isEnabled = isEnabled;
    }

    @Override
    public BigDecimal getOrderOnwayQuantity() {
        return orderOnwayQuantity;
    }

    @Override
    public void setOrderOnwayQuantity(BigDecimal orderOnwayQuantity) {
        // Order-level in-transit quantity, stored as given and not added to or checked against
        // onwayQuantity.
        this.orderOnwayQuantity = orderOnwayQuantity;
    }


}
