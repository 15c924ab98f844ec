package com.selbelor.base.deduction.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.deduction.entity.DeductionBill;
import com.selbelor.base.deduction.entity.DeductionBillExample;

import java.util.List;

/**
 * The deduction bills, and what happens to them when the checked bill they are settled in is
 * confirmed, rejected, abolished or deleted.
 */
public interface DeductionBillService extends BaseService<DeductionBill, DeductionBillExample, String> {

    void insertBatchDeductionList(List<DeductionBill> deductionList);

    /** Fails when the supplier disagreed with a deduction of the checked bill and gave no remark. */
    void isExistNotRemarkDedutcion(String checkedBillId);

    /**
     * Each ...ByCheckedIds call acts on the deductions of all the listed checked bills together.
     */
    void confirmDeductionByCheckedIds(List<String> checkedBillIds);

    void rejectDeductionByCheckedIds(List<String> checkedBillIds);

    void abolishDeductionByCheckedIds(List<String> checkedBillIds);

    void deleteDeductionByCheckedIds(List<String> checkedBillIds);
}
