package com.selbelor.base.advancedpay.service;

import com.selbelor.base.advancedpay.entity.AdvancedPayBillItem;
import com.selbelor.base.advancedpay.entity.AdvancedPayBillItemExample;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

/**
 * The items of the advance payment bills, and what happens to them when the checked bill they are
 * settled in is confirmed, rejected, abolished or deleted.
 */
public interface AdvancedPayBillItemService extends BaseService<AdvancedPayBillItem, AdvancedPayBillItemExample, String> {

    /**
     * Acts on every item the example matches, not on one item by id.
     */
    void updateByExampleSelective(AdvancedPayBillItem record, AdvancedPayBillItemExample example);

    /** The items of the confirmed checked bills stay settled in them. */
    void confirmAdvancedItemByCheckedIds(List<String> checkedBillIds);

    /** The items of the rejected checked bills are freed for a new checked bill. */
    void rejectAdvancedItemByCheckedIds(List<String> checkedBillIds);

    /** The items of the abolished checked bills are freed for a new checked bill. */
    void abolishAdvancedItemByCheckedIds(List<String> checkedBillIds);

    /** The items of the deleted checked bills are freed for a new checked bill. */
    void deleteAdvancedItemByCheckedIds(List<String> checkedBillIds);
}
