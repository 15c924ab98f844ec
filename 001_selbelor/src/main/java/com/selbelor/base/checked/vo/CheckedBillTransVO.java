package com.selbelor.base.checked.vo;

import com.selbelor.base.advancedpay.entity.AdvancedPayBillItem;
import com.selbelor.base.checked.entity.CheckedBillItem;
import com.selbelor.base.deduction.entity.DeductionBill;

import java.util.Date;
import java.util.List;

/**
 * A checked bill with its items.
 */
public class CheckedBillTransVO {

    private List<AdvancedPayBillItem> advancedItemList;

    private List<DeductionBill> deductionList;

    private String checkedBillNo;

    private List<CheckedBillItem> checkedItemList;

    private Date endTime;

    private String id;

    private Date startTime;

    private String supCompanySapCode;

    public List<AdvancedPayBillItem> getAdvancedItemList() {
        return advancedItemList;
    }

    public void setAdvancedItemList(List<AdvancedPayBillItem> advancedItemList) {
        this.advancedItemList = advancedItemList;
    }

    public List<DeductionBill> getDeductionList() {
        return deductionList;
    }

    public void setDeductionList(List<DeductionBill> deductionList) {
        this.deductionList = deductionList;
    }

    public String getCheckedBillNo() {
        return checkedBillNo;
    }

    public void setCheckedBillNo(String checkedBillNo) {
        this.checkedBillNo = checkedBillNo;
    }

    public List<CheckedBillItem> getCheckedItemList() {
        return checkedItemList;
    }

    public void setCheckedItemList(List<CheckedBillItem> checkedItemList) {
        this.checkedItemList = checkedItemList;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public String getSupCompanySapCode() {
        return supCompanySapCode;
    }

    public void setSupCompanySapCode(String supCompanySapCode) {
        this.supCompanySapCode = supCompanySapCode;
    }
}
