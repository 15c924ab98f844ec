package com.selbelor.base.checked.vo;

import com.selbelor.base.checked.entity.CheckedBillItem;

import java.util.List;

/**
 * A checked bill as the supplier edits it: its items and deductions with the supplier's amounts,
 * remarks and verdicts, and the items left out of it.
 */
public class CheckedBillSupModifyVO extends CheckedBillTransVO {

    /**
     * Items not taken into the bill. They are kept apart from the inherited checkedItemList, which
     * holds the items in it, and stay null until set.
     */
    private List<CheckedBillItem> unUsedCheckedItemList;

    public List<CheckedBillItem> getUnUsedCheckedItemList() {
        return unUsedCheckedItemList;
    }

    public void setUnUsedCheckedItemList(List<CheckedBillItem> unUsedCheckedItemList) {
        this.unUsedCheckedItemList = unUsedCheckedItemList;
    }
}
