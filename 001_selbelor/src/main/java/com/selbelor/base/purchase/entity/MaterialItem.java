/*
 * Carries per-material figures keyed by an index and material code. It holds delivery quantity and
 * amount, an error flag, a check result text, an approval flag, and many BigDecimal counts. Each
 * accessor only stores or returns its field. No figure is computed from another, and all start as
 * null, so callers must set every value they later read.
 */
package com.selbelor.base.purchase.entity;

import java.math.BigDecimal;

public class MaterialItem {

    /**
     * An Integer wrapper, so a missing index is null. Unboxing it in a loop such as
     * list.get(item.getIndex()) throws NullPointerException when unset.
     */
    private Integer index;

    private String materialCode;

    private BigDecimal deliveryQuantity;

    private BigDecimal deliveryAmount;

    /**
     * The error marker is an Integer while approval is a Boolean. Each can be null, which gives a
     * third state besides the two usual values.
     */
    private Integer haveError;

    /**
     * Free text stored as given; nothing here links it to haveError.
     */
    private String checkResult;

    /**
     * A Boolean wrapper, so if (item.getApproval()) throws NullPointerException when approval was
     * never set; Boolean.TRUE.equals(item.getApproval()) treats null as false instead.
     */
    private Boolean approval;

    /**
     * Each count and amount from here on is an independent BigDecimal. Compare values with
     * compareTo rather than equals, because 5.0 and 5.00 differ in scale.
     */
    private BigDecimal deductionValue;

    private BigDecimal awaitUse;

    private BigDecimal lockNum;

    /**
     * Stored as given. With awaitUse 10 and lockNum 3, allowCreateNum is not set to 7 here;
     * whatever computes it must call setAllowCreateNum.
     */
    private BigDecimal allowCreateNum;

    private BigDecimal computeLicenseNum;

    private BigDecimal createDeliveryNum;

    private BigDecimal awaitDeliveryNum;

    private BigDecimal adviceNum;

    private BigDecimal onWayNum;

    private BigDecimal overNum;

    private BigDecimal awaitApproval;

    private BigDecimal lossAmount;

    private BigDecimal supFinalPlanNum;

    private BigDecimal finalPlanNum;

    /**
     * Stored on its own. setOverNum does not add to it, so keeping this total in step with overNum
     * falls to the caller.
     */
    private BigDecimal totalOverNum;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public BigDecimal getDeliveryQuantity() {
        return deliveryQuantity;
    }

    public void setDeliveryQuantity(BigDecimal deliveryQuantity) {
        this.deliveryQuantity = deliveryQuantity;
    }

    public BigDecimal getDeliveryAmount() {
        return deliveryAmount;
    }

    public void setDeliveryAmount(BigDecimal deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public Integer getHaveError() {
        return haveError;
    }

    public void setHaveError(Integer haveError) {
        this.haveError = haveError;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public Boolean getApproval() {
        return approval;
    }

    public void setApproval(Boolean approval) {
        this.approval = approval;
    }

    public BigDecimal getDeductionValue() {
        return deductionValue;
    }

    public void setDeductionValue(BigDecimal deductionValue) {
        this.deductionValue = deductionValue;
    }

    public BigDecimal getAwaitUse() {
        return awaitUse;
    }

    public void setAwaitUse(BigDecimal awaitUse) {
        this.awaitUse = awaitUse;
    }

    public BigDecimal getLockNum() {
        return lockNum;
    }

    public void setLockNum(BigDecimal lockNum) {
        this.lockNum = lockNum;
    }

    public BigDecimal getAllowCreateNum() {
        return allowCreateNum;
    }

    public void setAllowCreateNum(BigDecimal allowCreateNum) {
        this.allowCreateNum = allowCreateNum;
    }

    public BigDecimal getComputeLicenseNum() {
        return computeLicenseNum;
    }

    public void setComputeLicenseNum(BigDecimal computeLicenseNum) {
        this.computeLicenseNum = computeLicenseNum;
    }

    public BigDecimal getCreateDeliveryNum() {
        return createDeliveryNum;
    }

    public void setCreateDeliveryNum(BigDecimal createDeliveryNum) {
        this.createDeliveryNum = createDeliveryNum;
    }

    public BigDecimal getAwaitDeliveryNum() {
        return awaitDeliveryNum;
    }

    public void setAwaitDeliveryNum(BigDecimal awaitDeliveryNum) {
        this.awaitDeliveryNum = awaitDeliveryNum;
    }

    public BigDecimal getAdviceNum() {
        return adviceNum;
    }

    public void setAdviceNum(BigDecimal adviceNum) {
        this.adviceNum = adviceNum;
    }

    public BigDecimal getOnWayNum() {
        return onWayNum;
    }

    public void setOnWayNum(BigDecimal onWayNum) {
        this.onWayNum = onWayNum;
    }

    public BigDecimal getOverNum() {
        return overNum;
    }

    public void setOverNum(BigDecimal overNum) {
        this.overNum = overNum;
    }

    public BigDecimal getAwaitApproval() {
        return awaitApproval;
    }

    public void setAwaitApproval(BigDecimal awaitApproval) {
        this.awaitApproval = awaitApproval;
    }

    public BigDecimal getLossAmount() {
        return lossAmount;
    }

    public void setLossAmount(BigDecimal lossAmount) {
        this.lossAmount = lossAmount;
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

    public BigDecimal getTotalOverNum() {
        return totalOverNum;
    }

    public void setTotalOverNum(BigDecimal totalOverNum) {
        this.totalOverNum = totalOverNum;
    }
}
