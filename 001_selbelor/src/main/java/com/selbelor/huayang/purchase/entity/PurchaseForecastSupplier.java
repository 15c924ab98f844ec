package com.selbelor.huayang.purchase.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 供应商的供货信息：供应商对采购预测的回复（供货数量）
 * It is read wherever a PurchaseForecast is (the forecast tables and their transforms), so it extends it.
 */
public class PurchaseForecastSupplier extends PurchaseForecast implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String projectId;

    private String purCompanyId;

    private String purCompanyCode;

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

    private String supMaterialCode;

    private String purLt;

    private String industry;

    private Date demandDate;

    private String departmentId;

    private String departmentName;

    private Integer isJit;

    private Integer planDays;

    private BigDecimal safeMaterialStock;

    private BigDecimal goodMaterialStock;

    private BigDecimal badMaterialStock;

    private BigDecimal supMaterialStock;

    private BigDecimal demandNum;

    private BigDecimal planNum;

    private BigDecimal purNum;

    private BigDecimal supplyNum;

    private BigDecimal planOweNum;

    private BigDecimal demandOweNum;

    private BigDecimal deliveredNum;

    private String materialDesc;

    private String category;

    private String remark;

    private String reason;

    private Integer status;

    private Integer sendStatus;

    private Date sendTime;

    private Date createTime;

    private Date updateTime;

    private String planVersion;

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

    public String getPurCompanyCode() {
        return purCompanyCode;
    }

    public void setPurCompanyCode(String purCompanyCode) {
        this.purCompanyCode = purCompanyCode;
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

    public String getSupMaterialCode() {
        return supMaterialCode;
    }

    public void setSupMaterialCode(String supMaterialCode) {
        this.supMaterialCode = supMaterialCode;
    }

    public String getPurLt() {
        return purLt;
    }

    public void setPurLt(String purLt) {
        this.purLt = purLt;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public Date getDemandDate() {
        return demandDate;
    }

    public void setDemandDate(Date demandDate) {
        this.demandDate = demandDate;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public Integer getIsJit() {
        return isJit;
    }

    public void setIsJit(Integer isJit) {
        this.isJit = isJit;
    }

    public Integer getPlanDays() {
        return planDays;
    }

    public void setPlanDays(Integer planDays) {
        this.planDays = planDays;
    }

    public BigDecimal getSafeMaterialStock() {
        return safeMaterialStock;
    }

    public void setSafeMaterialStock(BigDecimal safeMaterialStock) {
        this.safeMaterialStock = safeMaterialStock;
    }

    public BigDecimal getGoodMaterialStock() {
        return goodMaterialStock;
    }

    public void setGoodMaterialStock(BigDecimal goodMaterialStock) {
        this.goodMaterialStock = goodMaterialStock;
    }

    public BigDecimal getBadMaterialStock() {
        return badMaterialStock;
    }

    public void setBadMaterialStock(BigDecimal badMaterialStock) {
        this.badMaterialStock = badMaterialStock;
    }

    public BigDecimal getSupMaterialStock() {
        return supMaterialStock;
    }

    public void setSupMaterialStock(BigDecimal supMaterialStock) {
        this.supMaterialStock = supMaterialStock;
    }

    public BigDecimal getDemandNum() {
        return demandNum;
    }

    public void setDemandNum(BigDecimal demandNum) {
        this.demandNum = demandNum;
    }

    public BigDecimal getPlanNum() {
        return planNum;
    }

    public void setPlanNum(BigDecimal planNum) {
        this.planNum = planNum;
    }

    public BigDecimal getPurNum() {
        return purNum;
    }

    public void setPurNum(BigDecimal purNum) {
        this.purNum = purNum;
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

    public BigDecimal getDemandOweNum() {
        return demandOweNum;
    }

    public void setDemandOweNum(BigDecimal demandOweNum) {
        this.demandOweNum = demandOweNum;
    }

    public BigDecimal getDeliveredNum() {
        return deliveredNum;
    }

    public void setDeliveredNum(BigDecimal deliveredNum) {
        this.deliveredNum = deliveredNum;
    }

    public String getMaterialDesc() {
        return materialDesc;
    }

    public void setMaterialDesc(String materialDesc) {
        this.materialDesc = materialDesc;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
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
}
