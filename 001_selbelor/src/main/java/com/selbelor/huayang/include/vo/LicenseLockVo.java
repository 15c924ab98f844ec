/*
 * Extends a delivery license record with lock-related quantities, a lock time and status, a log
 * date and a computed license value. Every field has a plain accessor. The lockNum accessors
 * override the parent's and use a field declared here.
 */
package com.selbelor.huayang.include.vo;

import com.selbelor.huayang.include.entity.TAdayoDeliveryLicense;

import java.math.BigDecimal;
import java.util.Date;

public class LicenseLockVo extends TAdayoDeliveryLicense {
    /**
     * Named awaitUseNum, unlike awaitUse in DataVo. The two classes share no common type, so
     * values are not carried over between them automatically.
     */
    private BigDecimal awaitUseNum;
    private BigDecimal createDeliveryNum;
    private BigDecimal awaitDeliveryNum;
    private BigDecimal adviceNum;
    private BigDecimal allowCreateNum;
    /**
     * The Date is stored and returned by reference, so changing it after it is set also changes
     * this object. logDate behaves the same way.
     */
    private Date lockTime;
    /**
     * An Integer, null until set. The meaning of its numeric values is not defined here.
     */
    private Integer lockStatus;
    private Date logDate;
    private BigDecimal lockNum;
    //计算许可
    private BigDecimal computeLicenseNum;

    public BigDecimal getComputeLicenseNum() {
        return computeLicenseNum;
    }

    public void setComputeLicenseNum(BigDecimal computeLicenseNum) {
        this.computeLicenseNum = computeLicenseNum;
    }

    /**
     * Reads this class's own lockNum field, not whatever the parent's accessor would return.
     */
    @Override
    public BigDecimal getLockNum() {
        return lockNum;
    }

    /**
     * Writes only this class's field, so the value is seen through the overriding getter.
     */
    @Override
    public void setLockNum(BigDecimal lockNum) {
        this.lockNum = lockNum;
    }

    public BigDecimal getAwaitUseNum() {
        return awaitUseNum;
    }

    public void setAwaitUseNum(BigDecimal awaitUseNum) {
        this.awaitUseNum = awaitUseNum;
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

    public Date getLockTime() {
        return lockTime;
    }

    public void setLockTime(Date lockTime) {
        this.lockTime = lockTime;
    }

    public Integer getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(Integer lockStatus) {
        this.lockStatus = lockStatus;
    }

    public Date getLogDate() {
        return logDate;
    }

    public void setLogDate(Date logDate) {
        this.logDate = logDate;
    }
}
