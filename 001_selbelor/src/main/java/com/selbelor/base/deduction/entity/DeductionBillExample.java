/*
 * Query filter for deduction bills: each Criteria method appends one column condition to the
 * current criteria group and returns it for chaining, covering the checked bill id (single or
 * list), the verify status, the deduction bill number and the enabled flag.
 */
package com.selbelor.base.deduction.entity;

import com.selbelor.base.core.entity.BaseExample;
import java.util.List;

public class DeductionBillExample extends BaseExample<DeductionBillExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andCheckedBillIdEqualTo(String value) {
            addCriterion("CHECKED_BILL_ID =", value, "checkedBillId");
            return this;
        }

        /**
         * Selects the deductions of several checked bills at once; the list's values fill the SQL
         * in list.
         */
        public Criteria andCheckedBillIdIn(List<String> values) {
            addCriterion("CHECKED_BILL_ID in", values, "checkedBillId");
            return this;
        }

        public Criteria andVerifyStatusEqualTo(Integer value) {
            addCriterion("VERIFY_STATUS =", value, "verifyStatus");
            return this;
        }

        public Criteria andDeductionBillNoEqualTo(String value) {
            addCriterion("DEDUCTION_BILL_NO =", value, "deductionBillNo");
            return this;
        }

        public Criteria andIsEnableEqualTo(Integer value) {
            addCriterion("IS_ENABLE =", value, "isEnable");
            return this;
        }
    }
}
