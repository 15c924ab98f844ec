/*
 * Holds one approval-amount row as a Serializable bean whose setters store each value unchanged
 * and whose getters return it, with no checks or derived values.
 */
package com.selbelor.huayang.include.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Amount band of the include approval and who approves it.
 */
public class TAdayoIncludeAmount implements Serializable {
    private String id;
    private String approvalUser;
    /**
     * Like the amounts, this is a BigDecimal: equals counts scale, so 1.0 and 1.00 are unequal,
     * while compareTo treats them as equal, which matters when sorting or matching these values.
     */
    private BigDecimal sequenceNo;
    /**
     * No check ties startAmount to endAmount: either may be null, and start may exceed end unless
     * callers keep the order.
     */
    private BigDecimal startAmount;
    private BigDecimal endAmount;
    private BigDecimal quantity;
    /**
     * Stored as given; this class neither scales nor rounds it.
     */
    private BigDecimal consumptionRatio;
    /**
     * Matched by TAdayoIncludeAmountExample.andOperationTypeEqualTo on the OPERATION_TYPE column.
     */
    private String operationType;
    private Date updateDate;
    private String updateUser;
    /**
     * Filtered in bulk through TAdayoIncludeAmountExample.andCompanyCodeIn.
     */
    private String companyCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApprovalUser() {
        return approvalUser;
    }

    public void setApprovalUser(String approvalUser) {
        this.approvalUser = approvalUser;
    }

    public BigDecimal getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(BigDecimal sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public BigDecimal getStartAmount() {
        return startAmount;
    }

    public void setStartAmount(BigDecimal startAmount) {
        this.startAmount = startAmount;
    }

    public BigDecimal getEndAmount() {
        return endAmount;
    }

    public void setEndAmount(BigDecimal endAmount) {
        this.endAmount = endAmount;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getConsumptionRatio() {
        return consumptionRatio;
    }

    public void setConsumptionRatio(BigDecimal consumptionRatio) {
        this.consumptionRatio = consumptionRatio;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    /**
     * Stores the caller's Date object itself, so later changes to that object show up in this
     * record too.
     */
    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }
}
