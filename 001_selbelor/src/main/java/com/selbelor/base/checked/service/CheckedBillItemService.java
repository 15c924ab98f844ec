package com.selbelor.base.checked.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.checked.entity.CheckedBillItem;
import com.selbelor.base.checked.entity.CheckedBillItemExample;

import java.util.List;

/**
 * The items of checked bills, and what happens to them when their bill is confirmed, rejected,
 * abolished or deleted.
 */
public interface CheckedBillItemService extends BaseService<CheckedBillItem, CheckedBillItemExample, String> {

    /** Fails when the supplier disagreed with an item of the checked bill and gave no remark. */
    void isExistNotRemarkItem(String checkedBillId);

    void insertBatchCheckedItemList(List<CheckedBillItem> itemList);

    /**
     * These four take bill ids, not item ids, and act on the items of those bills as the bill is
     * rejected, confirmed, abolished or deleted.
     */
    void rejectCheckedBillItem(List<String> checkedBillIds);

    void confirmCheckedBillItem(List<String> checkedBillIds);

    void abolishCheckedBillItem(List<String> checkedBillIds);

    void deleteCheckedBillItemByCheckedIds(List<String> checkedBillIds);
}
