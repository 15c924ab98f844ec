/*
 * Holds one record's values as a mutable bean of private fields, each reached only through a plain
 * getter and setter with no validation, computation or cross-field logic. Quantities and amounts
 * are BigDecimal, most texts are String, and timestamps are java.util.Date, while planDay and
 * consumptionDate are kept as String. Every field is a reference type, so a fresh instance has all
 * fields null until a caller sets them. No call order is required: any setter may run at any time
 * and the last write wins.
 */
package com.selbelor.huayang.include.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Implementing Serializable lets instances go through Java object serialization, whose default
 * form is built from the field names and types, so renaming or retyping a field changes what
 * earlier serialized data can be read back into.
 */
public class TAdayoIncludeApproval implements Serializable{
	
	/**
	 * Null until set; BigDecimal is immutable, so returning the stored reference lets no caller
	 * change the value held here.
	 */
	private BigDecimal allowSendNum;
	
	public BigDecimal getAllowSendNum() {
		return allowSendNum;
	}

	/**
	 * Any value is accepted, including null, zero or negative, so range checks must happen before
	 * calling.
	 */
	public void setAllowSendNum(BigDecimal allowSendNum) {
		this.allowSendNum = allowSendNum;
	}

	/**
	 * Stored as free text with no fixed set of allowed values enforced here.
	 */
	private String operationType;

    public String getOperationType() {
		return operationType;
	}

	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}

	private String createName;

    public String getCreateName() {
		return createName;
	}

	public void setCreateName(String createName) {
		this.createName = createName;
	}
	
	/**
	 * The four reason slots are independent; nothing here orders them, fills one from another or
	 * requires any to be set.
	 */
	private String reason1;

    private String reason2;

    private String reason3;

    private String reason4;
    
    /**
     * None of these counters is derived inside the class: if a caller sets planNum to 100 and
     * stock to 40, no field here becomes 60 on its own, so every derived quantity must be computed
     * and set explicitly.
     */
    private BigDecimal unApprovalDelivery;

	private BigDecimal overDutyNum;

	private BigDecimal overDutyStock;

    public String getReason1() {
		return reason1;
	}

	public void setReason1(String reason1) {
		this.reason1 = reason1;
	}

	public String getReason2() {
		return reason2;
	}

	public void setReason2(String reason2) {
		this.reason2 = reason2;
	}

	public String getReason3() {
		return reason3;
	}

	public void setReason3(String reason3) {
		this.reason3 = reason3;
	}

	public String getReason4() {
		return reason4;
	}

	public void setReason4(String reason4) {
		this.reason4 = reason4;
	}

	public BigDecimal getUnApprovalDelivery() {
		return unApprovalDelivery;
	}

	public void setUnApprovalDelivery(BigDecimal unApprovalDelivery) {
		this.unApprovalDelivery = unApprovalDelivery;
	}

	public BigDecimal getOverDutyNum() {
		return overDutyNum;
	}

	public void setOverDutyNum(BigDecimal overDutyNum) {
		this.overDutyNum = overDutyNum;
	}

	public BigDecimal getOverDutyStock() {
		return overDutyStock;
	}

	public void setOverDutyStock(BigDecimal overDutyStock) {
		this.overDutyStock = overDutyStock;
	}

	/**
	 * These accessors sit above the field declarations further down; Java resolves fields anywhere
	 * in the class body, so the order has no effect on behavior.
	 */
	public BigDecimal getAwaitUse() {
		return awaitUse;
	}

	public void setAwaitUse(BigDecimal awaitUse) {
		this.awaitUse = awaitUse;
	}

	public BigDecimal getAwaitApproval() {
		return awaitApproval;
	}

	public void setAwaitApproval(BigDecimal awaitApproval) {
		this.awaitApproval = awaitApproval;
	}

	public BigDecimal getSupFinalPlanNum() {
		return supFinalPlanNum;
	}

	public void setSupFinalPlanNum(BigDecimal supFinalPlanNum) {
		this.supFinalPlanNum = supFinalPlanNum;
	}

	public BigDecimal getFinalPlanNum() {
		return finalPlanNum;
	}

	public void setFinalPlanNum(BigDecimal finalPlanNum) {
		this.finalPlanNum = finalPlanNum;
	}

	private BigDecimal awaitUse;

	private BigDecimal awaitApproval;
    
    private BigDecimal supFinalPlanNum;
	
	private BigDecimal finalPlanNum;

	/**
	 * Returns exactly the string that was set, with no date parsing or format check, so sorting or
	 * comparing two values follows string order in whatever format the caller used.
	 */
	public String getPlanDay() {
		return planDay;
	}

	public void setPlanDay(String planDay) {
		this.planDay = planDay;
	}

	/**
	 * overTen1 and overTen are separate fields; setting one never changes the other.
	 */
	public BigDecimal getOverTen1() {
		return overTen1;
	}

	public void setOverTen1(BigDecimal overTen1) {
		this.overTen1 = overTen1;
	}

	/**
	 * The three fbkv fields are independent strings with no link between them in this class.
	 */
	public String getFbkv1() {
		return fbkv1;
	}

	public void setFbkv1(String fbkv1) {
		this.fbkv1 = fbkv1;
	}

	public String getFbkv2() {
		return fbkv2;
	}

	public void setFbkv2(String fbkv2) {
		this.fbkv2 = fbkv2;
	}

	public String getFbkv3() {
		return fbkv3;
	}

	public void setFbkv3(String fbkv3) {
		this.fbkv3 = fbkv3;
	}

	private String planDay;
    
    private BigDecimal overTen1;
	
	private String fbkv1;
	
	private String fbkv2;
	
	private String fbkv3;
	
    private BigDecimal overTen;
    
    public BigDecimal getOverTen() {
		return overTen;
	}

	public void setOverTen(BigDecimal overTen) {
		this.overTen = overTen;
	}

	public BigDecimal getOverMonth() {
		return overMonth;
	}

	public void setOverMonth(BigDecimal overMonth) {
		this.overMonth = overMonth;
	}

	private BigDecimal overMonth;

	/**
	 * Not generated here; stays null until a caller assigns it.
	 */
	private String id;

    private String billNo;

    private String companyName;

    private String companySapCode;

    private String companySrmCode;

    private String purUser;

    private String purUserNo;

    /**
     * Date is mutable and the setter keeps the caller's reference while the getter returns that
     * same object, so calling setTime on it after a set or get changes the value stored in this
     * record too.
     */
    private Date createDate;

    /**
     * Boxed Long: null when unset, and unboxing null into a long throws NullPointerException;
     * compare two values with equals, since == compares references and only small cached values
     * are guaranteed to share one.
     */
    private Long status;

    /**
     * Same aliasing as createDate: the stored Date is the caller's object, not a copy.
     */
    private Date vaildDate;

    private String materialCode;

    private String materialName;

    private String materialDes;

    private BigDecimal actualNeedNum;

    private BigDecimal preNeedNum;

    private String materialUniversal;

    private String risk;

    /**
     * Boxed Short, so the same null rule as status applies before any arithmetic or switch on it.
     */
    private Short overAllow;

    /**
     * When comparing these BigDecimal amounts, equals also checks scale, so 5.0 and 5.00 are not
     * equal while compareTo returns 0 for them.
     */
    private BigDecimal useNum;

    private BigDecimal totalNum;

    private BigDecimal startOverNum;

    private BigDecimal finalOverNum;

    private BigDecimal totalOverPayment;

    private BigDecimal startOverPayment;

    private BigDecimal finalOverPayment;

    /**
     * Stored by reference like the other Date fields; null until set.
     */
    private Date completeDate;

    /**
     * Sequence, number and name of the current approver are set separately, so they can disagree
     * unless the caller updates all three together.
     */
    private Integer currentApproverSeq;

    private String currentApproverNo;

    private String currentApproverName;

    /**
     * An Integer rather than a boolean, so any integer and null are accepted; no mapping to true
     * or false exists here.
     */
    private Integer isEnable;

    private String instanceId;

    private String processKey;

    /**
     * A single string; nothing here appends to it, so each set replaces the whole previous value.
     */
    private String overNumHis;
    
    /**
     * No totals are computed from these; a caller multiplying BigDecimal values gets a scale equal
     * to the sum of the operand scales, so 1.50 times 3 yields 4.50.
     */
    private BigDecimal unitPrice;

    private BigDecimal minPack;

    private BigDecimal planNum;

    private BigDecimal onWayNum;

    private BigDecimal lossAmount;

    private BigDecimal stock;

    private BigDecimal sendNum;

    private BigDecimal wholePackNum;

    /**
     * Held as text like planDay, without conversion to a Date.
     */
    private String consumptionDate;

    public BigDecimal getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(BigDecimal unitPrice) {
		this.unitPrice = unitPrice;
	}

	public BigDecimal getMinPack() {
		return minPack;
	}

	public void setMinPack(BigDecimal minPack) {
		this.minPack = minPack;
	}

	public BigDecimal getPlanNum() {
		return planNum;
	}

	public void setPlanNum(BigDecimal planNum) {
		this.planNum = planNum;
	}

	public BigDecimal getOnWayNum() {
		return onWayNum;
	}

	public void setOnWayNum(BigDecimal onWayNum) {
		this.onWayNum = onWayNum;
	}

	public BigDecimal getLossAmount() {
		return lossAmount;
	}

	public void setLossAmount(BigDecimal lossAmount) {
		this.lossAmount = lossAmount;
	}

	public BigDecimal getStock() {
		return stock;
	}

	public void setStock(BigDecimal stock) {
		this.stock = stock;
	}

	public BigDecimal getSendNum() {
		return sendNum;
	}

	public void setSendNum(BigDecimal sendNum) {
		this.sendNum = sendNum;
	}

	public BigDecimal getWholePackNum() {
		return wholePackNum;
	}

	public void setWholePackNum(BigDecimal wholePackNum) {
		this.wholePackNum = wholePackNum;
	}

	public String getConsumptionDate() {
		return consumptionDate;
	}

	public void setConsumptionDate(String consumptionDate) {
		this.consumptionDate = consumptionDate;
	}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanySapCode() {
        return companySapCode;
    }

    public void setCompanySapCode(String companySapCode) {
        this.companySapCode = companySapCode;
    }

    public String getCompanySrmCode() {
        return companySrmCode;
    }

    public void setCompanySrmCode(String companySrmCode) {
        this.companySrmCode = companySrmCode;
    }

    public String getPurUser() {
        return purUser;
    }

    public void setPurUser(String purUser) {
        this.purUser = purUser;
    }

    public String getPurUserNo() {
        return purUserNo;
    }

    public void setPurUserNo(String purUserNo) {
        this.purUserNo = purUserNo;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    /**
     * Hands out the live stored Date; callers needing to change it should work on their own copy.
     */
    public Date getVaildDate() {
        return vaildDate;
    }

    public void setVaildDate(Date vaildDate) {
        this.vaildDate = vaildDate;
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

    public String getMaterialDes() {
        return materialDes;
    }

    public void setMaterialDes(String materialDes) {
        this.materialDes = materialDes;
    }

    public BigDecimal getActualNeedNum() {
        return actualNeedNum;
    }

    public void setActualNeedNum(BigDecimal actualNeedNum) {
        this.actualNeedNum = actualNeedNum;
    }

    public BigDecimal getPreNeedNum() {
        return preNeedNum;
    }

    public void setPreNeedNum(BigDecimal preNeedNum) {
        this.preNeedNum = preNeedNum;
    }

    public String getMaterialUniversal() {
        return materialUniversal;
    }

    public void setMaterialUniversal(String materialUniversal) {
        this.materialUniversal = materialUniversal;
    }

    public String getRisk() {
        return risk;
    }

    public void setRisk(String risk) {
        this.risk = risk;
    }

    public Short getOverAllow() {
        return overAllow;
    }

    public void setOverAllow(Short overAllow) {
        this.overAllow = overAllow;
    }

    public BigDecimal getUseNum() {
        return useNum;
    }

    public void setUseNum(BigDecimal useNum) {
        this.useNum = useNum;
    }

    public BigDecimal getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(BigDecimal totalNum) {
        this.totalNum = totalNum;
    }

    public BigDecimal getStartOverNum() {
        return startOverNum;
    }

    public void setStartOverNum(BigDecimal startOverNum) {
        this.startOverNum = startOverNum;
    }

    public BigDecimal getFinalOverNum() {
        return finalOverNum;
    }

    public void setFinalOverNum(BigDecimal finalOverNum) {
        this.finalOverNum = finalOverNum;
    }

    public BigDecimal getTotalOverPayment() {
        return totalOverPayment;
    }

    public void setTotalOverPayment(BigDecimal totalOverPayment) {
        this.totalOverPayment = totalOverPayment;
    }

    public BigDecimal getStartOverPayment() {
        return startOverPayment;
    }

    public void setStartOverPayment(BigDecimal startOverPayment) {
        this.startOverPayment = startOverPayment;
    }

    public BigDecimal getFinalOverPayment() {
        return finalOverPayment;
    }

    public void setFinalOverPayment(BigDecimal finalOverPayment) {
        this.finalOverPayment = finalOverPayment;
    }

    public Date getCompleteDate() {
        return completeDate;
    }

    /**
     * Keeps the passed object itself, so later changes to it by the caller show up here.
     */
    public void setCompleteDate(Date completeDate) {
        this.completeDate = completeDate;
    }

    public Integer getCurrentApproverSeq() {
        return currentApproverSeq;
    }

    public void setCurrentApproverSeq(Integer currentApproverSeq) {
        this.currentApproverSeq = currentApproverSeq;
    }

    public String getCurrentApproverNo() {
        return currentApproverNo;
    }

    public void setCurrentApproverNo(String currentApproverNo) {
        this.currentApproverNo = currentApproverNo;
    }

    public String getCurrentApproverName() {
        return currentApproverName;
    }

    public void setCurrentApproverName(String currentApproverName) {
        this.currentApproverName = currentApproverName;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getProcessKey() {
        return processKey;
    }

    public void setProcessKey(String processKey) {
        this.processKey = processKey;
    }

    public String getOverNumHis() {
        return overNumHis;
    }

    /**
     * Overwrites the whole history string; any earlier content must be included by the caller to
     * keep it.
     */
    public void setOverNumHis(String overNumHis) {
        this.overNumHis = overNumHis;
    }
}
