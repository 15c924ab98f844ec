/*
 * Adds three lists to CheckedBill so that a bill travels as one object together with its items,
 * deductions and advance payment items. The two modify views in this package extend it to reuse
 * these lists. Each list starts null and is stored and returned as the same instance without
 * copying, so edits made through a getter's result change this object.
 */
package com.selbelor.base.checked.vo;

import com.selbelor.base.advancedpay.entity.AdvancedPayBillItem;
import com.selbelor.base.checked.entity.CheckedBill;
import com.selbelor.base.checked.entity.CheckedBillItem;
import com.selbelor.base.deduction.entity.DeductionBill;

import java.util.List;

/**
 * A checked bill with its items, deductions and advance payments.
 */
public class CheckedBillTransVO extends CheckedBill {

    /**
     * Null, not empty, until a setter runs, so a loop over it needs a null check first; the same
     * holds for the other two lists.
     */
    private List<CheckedBillItem> checkedItemList;

    private List<DeductionBill> deductionList;

    private List<AdvancedPayBillItem> advancedItemList;

    public List<CheckedBillItem> getCheckedItemList() {
        return checkedItemList;
    }

    public void setCheckedItemList(List<CheckedBillItem> checkedItemList) {
        this.checkedItemList = checkedItemList;
    }

    public List<DeductionBill> getDeductionList() {
        return deductionList;
    }

    public void setDeductionList(List<DeductionBill> deductionList) {
        this.deductionList = deductionList;
    }

    public List<AdvancedPayBillItem> getAdvancedItemList() {
        return advancedItemList;
    }

    public void setAdvancedItemList(List<AdvancedPayBillItem> advancedItemList) {
        this.advancedItemList = advancedItemList;
    }
}
