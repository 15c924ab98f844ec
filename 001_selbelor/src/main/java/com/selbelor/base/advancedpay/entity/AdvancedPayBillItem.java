/*
 * Plain data holder for one item of an advance payment bill, linked to its bill by
 * advancedPayBillId and to one purchase order item. It carries the advance paid, the money already
 * applied and the money still available, and it records the checked bill the item is settled in
 * together with that bill's status. No method computes or checks any value, and
 * AdvancedPayBillItemExample queries items by id, bill, checked bill, status and enable flag.
 */
package com.selbelor.base.advancedpay.entity;

import java.math.BigDecimal;

/**
 * An item of an advance payment bill: the advance paid on one purchase order item, and the checked bill it is settled in.
 */
public class AdvancedPayBillItem {

    private String id;

    private String projectId;

    /**
     * Id of the owning AdvancedPayBill; the example class filters items by a list of these ids.
     */
    private String advancedPayBillId;

    private String purchaseItemId;

    private BigDecimal advancedPayment;

    /**
     * alreadyApplyMoney and availableApplyMoney are stored separately from advancedPayment, so
     * setting one of them leaves the other two unchanged.
     */
    private BigDecimal alreadyApplyMoney;

    private BigDecimal availableApplyMoney;

    /**
     * checkedBillId, checkedBillNo and checkedBillStatus describe the checked bill the item is
     * settled in; the item service's confirm, reject, abolish and delete methods select items by
     * checked bill id.
     */
    private String checkedBillId;

    private String checkedBillNo;

    private Integer checkedBillStatus;

    private Integer isEnable;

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

    public String getAdvancedPayBillId() {
        return advancedPayBillId;
    }

    public void setAdvancedPayBillId(String advancedPayBillId) {
        this.advancedPayBillId = advancedPayBillId;
    }

    public String getPurchaseItemId() {
        return purchaseItemId;
    }

    public void setPurchaseItemId(String purchaseItemId) {
        this.purchaseItemId = purchaseItemId;
    }

    public BigDecimal getAdvancedPayment() {
        return advancedPayment;
    }

    public void setAdvancedPayment(BigDecimal advancedPayment) {
        this.advancedPayment = advancedPayment;
    }

    public BigDecimal getAlreadyApplyMoney() {
        return alreadyApplyMoney;
    }

    public void setAlreadyApplyMoney(BigDecimal alreadyApplyMoney) {
        this.alreadyApplyMoney = alreadyApplyMoney;
    }

    public BigDecimal getAvailableApplyMoney() {
        return availableApplyMoney;
    }

    public void setAvailableApplyMoney(BigDecimal availableApplyMoney) {
        this.availableApplyMoney = availableApplyMoney;
    }

    public String getCheckedBillId() {
        return checkedBillId;
    }

    public void setCheckedBillId(String checkedBillId) {
        this.checkedBillId = checkedBillId;
    }

    public String getCheckedBillNo() {
        return checkedBillNo;
    }

    public void setCheckedBillNo(String checkedBillNo) {
        this.checkedBillNo = checkedBillNo;
    }

    public Integer getCheckedBillStatus() {
        return checkedBillStatus;
    }

    public void setCheckedBillStatus(Integer checkedBillStatus) {
        this.checkedBillStatus = checkedBillStatus;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }
}
