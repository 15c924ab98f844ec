/*
 * Holds one history row of a purchase forecast as a serializable bean. It subclasses
 * PurchaseForecast, declares its own private fields, and overrides each inherited getter and
 * setter to read and write those fields. A caller holding a PurchaseForecast reference therefore
 * gets this class's values through dynamic dispatch, and no accessor here calls super. String
 * setters trim surrounding whitespace and pass null through unchanged. Date, Integer and
 * BigDecimal setters store the argument as given. The Swagger annotations only describe fields for
 * API documentation and add no validation.
 */
package com.selbelor.huayang.purchase.entity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@ApiModel(value = "T_BASE_PUR_FORECAST_HIS")
public class PurchaseForecastHis extends PurchaseForecast  implements Serializable {
    /**
     * setId trims, so " 42 " is stored as "42", while a whitespace-only id becomes the empty
     * string rather than null.
     */
    @ApiModelProperty(value = "主键")
    private String id;

    @ApiModelProperty(value = "项目id")
    private String projectId;

    @ApiModelProperty(value = "采购方公司id")
    private String purCompanyId;

    @ApiModelProperty(value = "采购商code")
    private String purCompanyCode;

    @ApiModelProperty(value = "创建人id")
    private String purUserId;

    @ApiModelProperty(value = "创建人")
    private String purUserName;

    @ApiModelProperty(value = "供应商id")
    private String supCompanyId;

    @ApiModelProperty(value = "供应商编码")
    private String supCompanyCode;

    @ApiModelProperty(value = "供应商名称")
    private String supCompanyName;

    @ApiModelProperty(value = "回复的用户id")
    private String supUserId;

    @ApiModelProperty(value = "回复的用户名")
    private String supUserName;

    @ApiModelProperty(value = "物料id")
    private String materialId;

    @ApiModelProperty(value = "物料编码")
    private String materialCode;

    @ApiModelProperty(value = "物料名称")
    private String materialName;

    @ApiModelProperty(value = "供应商料号")
    private String supMaterialCode;

    @ApiModelProperty(value = "采购L/T")
    private String purLt;

    @ApiModelProperty(value = "工厂")
    private String industry;

    /**
     * The same mutable Date object is stored and returned. A caller that changes it after
     * setDemandDate or getDemandDate also changes this record.
     */
    @ApiModelProperty(value = "需求日期")
    private Date demandDate;

    @ApiModelProperty(value = "部门id")
    private String departmentId;

    @ApiModelProperty(value = "部门名称")
    private String departmentName;

    /**
     * Only 0 and 1 are described, yet setIsJit accepts any Integer, including null, without
     * checking.
     */
    @ApiModelProperty(value = "JIT属性，0表示'否'，1表示‘是’")
    private Integer isJit;

    @ApiModelProperty(value = "计划的天数内交货")
    private Integer planDays;

    /**
     * The quantity fields are nullable BigDecimals, and nothing in this class derives one from
     * another. Shortage and in-transit amounts hold whatever value the caller sets.
     */
    @ApiModelProperty(value = "安全库存")
    private BigDecimal safeMaterialStock;

    @ApiModelProperty(value = "良品库存")
    private BigDecimal goodMaterialStock;

    /**
     * This field has no ApiModelProperty, so the API docs list it without a description. Its
     * accessors behave like those of the other quantity fields.
     */
    private BigDecimal badMaterialStock;

    @ApiModelProperty(value = "供应商库存")
    private BigDecimal supMaterialStock;

    @ApiModelProperty(value = "需求数量(订单需求)")
    private BigDecimal demandNum;

    @ApiModelProperty(value = "计划生产的数量(预测需求)")
    private BigDecimal planNum;

    @ApiModelProperty(value = "采购员回复数量(预测排期)")
    private BigDecimal purNum;

    @ApiModelProperty(value = "供应商提供的数量(供应商回复数量)")
    private BigDecimal supplyNum;

    @ApiModelProperty(value = "计划欠料(预测欠料)")
    private BigDecimal planOweNum;

    @ApiModelProperty(value = "实际欠料(排期欠料)")
    private BigDecimal demandOweNum;

    @ApiModelProperty(value = "在途数量")
    private BigDecimal deliveredNum;

    @ApiModelProperty(value = "项目类别")
    private String category;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "不能达成原因")
    private String reason;

    /**
     * setStatus stores whatever code it is given. Neither the listed values nor any transition
     * between them is checked here.
     */
    @ApiModelProperty(value = "计划状态，1待回复，2已回复，3已确认，4驳回")
    private Integer status;

    /**
     * sendStatus and sendTime are set independently, so nothing here keeps a sent flag of 1 paired
     * with a non-null send time.
     */
    @ApiModelProperty(value = "是否已发送，0为未发送，1已发送'")
    private Integer sendStatus;

    @ApiModelProperty(value = "采购发给供应商的时间")
    private Date sendTime;

    /**
     * Neither timestamp is filled automatically by this class. Both stay null until a caller sets
     * them.
     */
    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty(value = "最后一次更新时间")
    private Date updateTime;

    @ApiModelProperty(value = "计划级别版本")
    private String planVersion;

    /**
     * Pinning the id at 1 keeps it from changing when the class is recompiled. Changing a field's
     * type can still make previously serialized data unreadable.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public String getId() {
        // Returns the value as stored, which is already trimmed by setId.
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }

    @Override
    public String getProjectId() {
        return projectId;
    }

    @Override
    public void setProjectId(String projectId) {
        // The null check comes first because trim on null would throw NullPointerException.
        // Passing null clears the field.
        this.projectId = projectId == null ? null : projectId.trim();
    }

    @Override
    public String getPurCompanyId() {
        return purCompanyId;
    }

    @Override
    public void setPurCompanyId(String purCompanyId) {
        // Example: " C001\t" becomes "C001", since both the tab and the space are at or below
        // U+0020, which is what trim removes.
        this.purCompanyId = purCompanyId == null ? null : purCompanyId.trim();
    }

    @Override
    public String getPurCompanyCode() {
        return purCompanyCode;
    }

    @Override
    public void setPurCompanyCode(String purCompanyCode) {
        this.purCompanyCode = purCompanyCode == null ? null : purCompanyCode.trim();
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
        // String.trim strips only characters up to U+0020. A full-width space (U+3000) at either
        // end of a name therefore survives.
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
    public String getSupMaterialCode() {
        return supMaterialCode;
    }

    @Override
    public void setSupMaterialCode(String supMaterialCode) {
        this.supMaterialCode = supMaterialCode == null ? null : supMaterialCode.trim();
    }

    @Override
    public String getPurLt() {
        return purLt;
    }

    @Override
    public void setPurLt(String purLt) {
        // The lead time is kept as text, so "30 " becomes "30", but no numeric parsing or range
        // check happens here.
        this.purLt = purLt == null ? null : purLt.trim();
    }

    @Override
    public String getIndustry() {
        return industry;
    }

    @Override
    public void setIndustry(String industry) {
        this.industry = industry == null ? null : industry.trim();
    }

    @Override
    public Date getDemandDate() {
        return demandDate;
    }

    @Override
    public void setDemandDate(Date demandDate) {
        this.demandDate = demandDate;
    }

    @Override
    public String getDepartmentId() {
        return departmentId;
    }

    @Override
    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId == null ? null : departmentId.trim();
    }

    @Override
    public String getDepartmentName() {
        return departmentName;
    }

    @Override
    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName == null ? null : departmentName.trim();
    }

    @Override
    public Integer getIsJit() {
        return isJit;
    }

    @Override
    public void setIsJit(Integer isJit) {
        this.isJit = isJit;
    }

    @Override
    public Integer getPlanDays() {
        return planDays;
    }

    @Override
    public void setPlanDays(Integer planDays) {
        // Any Integer is accepted, including zero, negative values and null.
        this.planDays = planDays;
    }

    @Override
    public BigDecimal getSafeMaterialStock() {
        return safeMaterialStock;
    }

    @Override
    public void setSafeMaterialStock(BigDecimal safeMaterialStock) {
        // BigDecimal is immutable, so keeping the caller's reference cannot let the stored value
        // change later. Scale is preserved, so 5 and 5.00 remain unequal under equals.
        this.safeMaterialStock = safeMaterialStock;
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
    public BigDecimal getBadMaterialStock() {
        return badMaterialStock;
    }

    @Override
    public void setBadMaterialStock(BigDecimal badMaterialStock) {
        this.badMaterialStock = badMaterialStock;
    }

    @Override
    public BigDecimal getSupMaterialStock() {
        return supMaterialStock;
    }

    @Override
    public void setSupMaterialStock(BigDecimal supMaterialStock) {
        this.supMaterialStock = supMaterialStock;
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
    public BigDecimal getPurNum() {
        return purNum;
    }

    @Override
    public void setPurNum(BigDecimal purNum) {
        this.purNum = purNum;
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
    public BigDecimal getDemandOweNum() {
        return demandOweNum;
    }

    @Override
    public void setDemandOweNum(BigDecimal demandOweNum) {
        this.demandOweNum = demandOweNum;
    }

    @Override
    public BigDecimal getDeliveredNum() {
        return deliveredNum;
    }

    @Override
    public void setDeliveredNum(BigDecimal deliveredNum) {
        this.deliveredNum = deliveredNum;
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public void setCategory(String category) {
        this.category = category == null ? null : category.trim();
    }

    @Override
    public String getRemark() {
        return remark;
    }

    @Override
    public void setRemark(String remark) {
        // Only leading and trailing whitespace is removed. Line breaks inside a multi-line remark
        // are kept.
        this.remark = remark == null ? null : remark.trim();
    }

    @Override
    public String getReason() {
        return reason;
    }

    @Override
    public void setReason(String reason) {
        // A reason made only of spaces is stored as "". A null check alone would not treat that
        // value as missing.
        this.reason = reason == null ? null : reason.trim();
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
    public Date getSendTime() {
        return sendTime;
    }

    @Override
    public void setSendTime(Date sendTime) {
        // Stores the caller's Date object itself, so later changes to that object show up through
        // getSendTime.
        this.sendTime = sendTime;
    }

    @Override
    public Date getCreateTime() {
        return createTime;
    }

    @Override
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Override
    public Date getUpdateTime() {
        return updateTime;
    }

    @Override
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String getPlanVersion() {
        return planVersion;
    }

    @Override
    public void setPlanVersion(String planVersion) {
        // Trimmed like the other strings, so version values compare equal regardless of
        // surrounding spaces, for example "V2 " and "V2".
        this.planVersion = planVersion == null ? null : planVersion.trim();
    }
}
