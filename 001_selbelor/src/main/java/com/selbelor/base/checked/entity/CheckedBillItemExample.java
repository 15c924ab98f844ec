/*
 * Builds query conditions for checked bill items. Each and... method on Criteria records one
 * column condition and returns the same Criteria for chaining. Items can be picked by one or
 * several bill ids and by confirm, verify and enable status.
 */
package com.selbelor.base.checked.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class CheckedBillItemExample extends BaseExample<CheckedBillItemExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        // Returning this Criteria exposes the item-specific methods through the BaseExample.
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andCheckedBillIdEqualTo(String value) {
            addCriterion("CHECKED_BILL_ID =", value, "checkedBillId");
            return this;
        }

        public Criteria andCheckedBillIdIn(List<String> values) {
            addCriterion("CHECKED_BILL_ID in", values, "checkedBillId");
            return this;
        }

        public Criteria andConfirmStatusIn(List<Integer> values) {
            addCriterion("CONFIRM_STATUS in", values, "confirmStatus");
            return this;
        }

        public Criteria andIsEnableEqualTo(Integer value) {
            addCriterion("IS_ENABLE =", value, "isEnable");
            return this;
        }

        public Criteria andSupCompanySapCodeEqualTo(String value) {
            addCriterion("SUP_COMPANY_SAP_CODE =", value, "supCompanySapCode");
            return this;
        }

        public Criteria andVerifyStatusEqualTo(Integer value) {
            addCriterion("VERIFY_STATUS =", value, "verifyStatus");
            return this;
        }

        /**
         * Used with andVoucherNoEqualTo, this picks one posting by the same pair that
         * CheckedBillItem.equals compares.
         */
        public Criteria andVoucherItemNoEqualTo(String value) {
            addCriterion("VOUCHER_ITEM_NO =", value, "voucherItemNo");
            return this;
        }

        public Criteria andVoucherNoEqualTo(String value) {
            addCriterion("VOUCHER_NO =", value, "voucherNo");
            return this;
        }
    }
}
