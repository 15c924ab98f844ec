/*
 * Extends an approval record with extra working data: user and NeedVo lists, many BigDecimal
 * quantities, Boolean and Integer flags, and message fields. Every field has a plain accessor and
 * the class has no logic. Wrapper-typed fields start as null, while the primitive existWholePack
 * starts as false. The awaitUse accessors override the parent's and use a field declared here, so
 * reading or writing awaitUse through this type goes to this class's field.
 */
package com.selbelor.huayang.include.vo;

import com.selbelor.huayang.include.entity.TAdayoIncludeApproval;

import java.math.BigDecimal;
import java.util.List;

public class DataVo extends TAdayoIncludeApproval {

    /**
     * The list is stored and returned by reference, so a caller that changes it after setting it
     * also changes what this object holds.
     */
    private List<String> userList;
    /**
     * Same by-reference handling as userList. The list may be null when never set.
     */
    private List<NeedVo> needVoList;
    private BigDecimal nextMonthTotalNum;
    private String companyId;
    /**
     * The accessors are named getApproval/setApproval, so JavaBeans-style introspection sees a
     * property called approval, not isApproval.
     */
    private Boolean isApproval;
    private String msg;
    /**
     * Like the other BigDecimal fields here, it is null until set, and no arithmetic or scale is
     * applied in this class.
     */
    private BigDecimal overNum;
    private BigDecimal forecastNum;
    private BigDecimal wholePack;
    private BigDecimal purWholePackPlanNum;
    private BigDecimal supWholePackPlanNum;
    /**
     * Primitive, so it is false when never set and is read through isExistWholePack. WholePackVo
     * holds the same idea as a nullable Boolean.
     */
    private boolean existWholePack;
    //额度扣减
    private BigDecimal deductionValue;
    /**
     * An Integer rather than a boolean, so null, zero and other numbers are all distinct states.
     * Their meaning is not defined in this class.
     */
    private Integer haveError;
    private String haveErrorMsg;
    /**
     * A nullable Boolean, so there are three states, null, true and false, that callers must
     * handle.
     */
    private Boolean continueJudge;
    /**
     * One entry per message line, kept in list order and stored by reference.
     */
    private List<String> approvalJudgeMsg;
    private BigDecimal pureNeed;
    /**
     * Also declared as a plain field here, with accessors that carry no override marker, unlike
     * awaitUse below.
     */
    private BigDecimal lockNum;
    //创建发货单量
    private BigDecimal createDeliveryNum;
    //待发货量
    private BigDecimal awaitDeliveryNum;
    //建议发货量
    private BigDecimal adviceNum;
    //允许创建量
    private BigDecimal allowCreateNum;
    //计算许可
    private BigDecimal computeLicenseNum;
    //发货金额
    private BigDecimal deliveryAmount;
    //待使用量
    private BigDecimal awaitUse;

    public List<String> getUserList() {
        return userList;
    }

    public void setUserList(List<String> userList) {
        this.userList = userList;
    }

    public List<NeedVo> getNeedVoList() {
        return needVoList;
    }

    public void setNeedVoList(List<NeedVo> needVoList) {
        this.needVoList = needVoList;
    }

    public BigDecimal getNextMonthTotalNum() {
        return nextMonthTotalNum;
    }

    public void setNextMonthTotalNum(BigDecimal nextMonthTotalNum) {
        this.nextMonthTotalNum = nextMonthTotalNum;
    }

    public BigDecimal getComputeLicenseNum() {
        return computeLicenseNum;
    }

    public void setComputeLicenseNum(BigDecimal computeLicenseNum) {
        this.computeLicenseNum = computeLicenseNum;
    }

    public BigDecimal getLockNum() {
        return lockNum;
    }

    public void setLockNum(BigDecimal lockNum) {
        this.lockNum = lockNum;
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

    public BigDecimal getAllowCreateNum() {
        return allowCreateNum;
    }

    public void setAllowCreateNum(BigDecimal allowCreateNum) {
        this.allowCreateNum = allowCreateNum;
    }

    public BigDecimal getPureNeed() {
        return pureNeed;
    }

    public void setPureNeed(BigDecimal pureNeed) {
        this.pureNeed = pureNeed;
    }

    public List<String> getApprovalJudgeMsg() {
        return approvalJudgeMsg;
    }

    public void setApprovalJudgeMsg(List<String> approvalJudgeMsg) {
        this.approvalJudgeMsg = approvalJudgeMsg;
    }

    public String getHaveErrorMsg() {
        return haveErrorMsg;
    }

    public void setHaveErrorMsg(String haveErrorMsg) {
        this.haveErrorMsg = haveErrorMsg;
    }

    public Boolean getContinueJudge() {
        return continueJudge;
    }

    public void setContinueJudge(Boolean continueJudge) {
        this.continueJudge = continueJudge;
    }

    public boolean isExistWholePack() {
        return existWholePack;
    }

    public void setExistWholePack(boolean existWholePack) {
        this.existWholePack = existWholePack;
    }

    public Integer getHaveError() {
        return haveError;
    }

    public void setHaveError(Integer haveError) {
        this.haveError = haveError;
    }

    public BigDecimal getDeductionValue() {
        return deductionValue;
    }

    public void setDeductionValue(BigDecimal deductionValue) {
        this.deductionValue = deductionValue;
    }

    public BigDecimal getWholePack() {
        return wholePack;
    }

    public void setWholePack(BigDecimal wholePack) {
        this.wholePack = wholePack;
    }

    public BigDecimal getForecastNum() {
        return forecastNum;
    }

    public void setForecastNum(BigDecimal forecastNum) {
        this.forecastNum = forecastNum;
    }

    public BigDecimal getOverNum() {
        return overNum;
    }

    public void setOverNum(BigDecimal overNum) {
        this.overNum = overNum;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public Boolean getApproval() {
        return isApproval;
    }

    public void setApproval(Boolean approval) {
        isApproval = approval;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public BigDecimal getPurWholePackPlanNum() {
        return purWholePackPlanNum;
    }

    public void setPurWholePackPlanNum(BigDecimal purWholePackPlanNum) {
        this.purWholePackPlanNum = purWholePackPlanNum;
    }

    public BigDecimal getSupWholePackPlanNum() {
        return supWholePackPlanNum;
    }

    public void setSupWholePackPlanNum(BigDecimal supWholePackPlanNum) {
        this.supWholePackPlanNum = supWholePackPlanNum;
    }

    public BigDecimal getDeliveryAmount() {
        return deliveryAmount;
    }

    public void setDeliveryAmount(BigDecimal deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    /**
     * Returns this class's own awaitUse field, not whatever the parent's accessor would return.
     */
    @Override
    public BigDecimal getAwaitUse() {
        return awaitUse;
    }

    /**
     * Stores into this class's field only, so a value set here is read back only through the
     * overriding getter.
     */
    @Override
    public void setAwaitUse(BigDecimal awaitUse) {
        this.awaitUse = awaitUse;
    }
}
