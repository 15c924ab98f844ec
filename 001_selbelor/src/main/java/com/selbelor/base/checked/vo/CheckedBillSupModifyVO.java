package com.selbelor.base.checked.vo;

import com.selbelor.base.checked.entity.CheckedBillItem;

import java.util.List;

/**
 * A checked bill as the supplier edits it, with its items.
 */
public class CheckedBillSupModifyVO {

    private List<CheckedBillItem> checkedItemList;

    private String deductionList;

    private String supCompanySapCode;

    private List<CheckedBillItem> unUsedCheckedItemList;

    public List<CheckedBillItem> getCheckedItemList() {
        return checkedItemList;
    }

    public void setCheckedItemList(List<CheckedBillItem> checkedItemList) {
        this.checkedItemList = checkedItemList;
    }

    public String getDeductionList() {
        return deductionList;
    }

    public void setDeductionList(String deductionList) {
        this.deductionList = deductionList;
    }

    public String getSupCompanySapCode() {
        return supCompanySapCode;
    }

    public void setSupCompanySapCode(String supCompanySapCode) {
        this.supCompanySapCode = supCompanySapCode;
    }

    public List<CheckedBillItem> getUnUsedCheckedItemList() {
        return unUsedCheckedItemList;
    }

    public void setUnUsedCheckedItemList(List<CheckedBillItem> unUsedCheckedItemList) {
        this.unUsedCheckedItemList = unUsedCheckedItemList;
    }
}
