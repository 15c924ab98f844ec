/*
 * Builds query conditions for advance payment bill items; each Criteria method appends one column
 * condition via addCriterion and returns the same Criteria for chaining. There are in-list and
 * equality forms for the checked bill id, and in-list forms for the id and the bill id, so callers
 * can select a batch as well as a single checked bill.
 */
package com.selbelor.base.advancedpay.entity;

import com.selbelor.base.core.entity.BaseExample;
import java.util.List;

public class AdvancedPayBillItemExample extends BaseExample<AdvancedPayBillItemExample.Criteria> {
    /**
     * Returns this file's Criteria, so criteria created through the base class carry the typed
     * methods below.
     */
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }

        public Criteria andProjectIdEqualTo(String value) {
            addCriterion("PROJECT_ID =", value, "projectId");
            return this;
        }

        public Criteria andAdvancedPayBillIdIn(List<String> values) {
            addCriterion("ADVANCED_PAY_BILL_ID in", values, "advancedPayBillId");
            return this;
        }

        public Criteria andIsEnableEqualTo(Integer value) {
            addCriterion("IS_ENABLE =", value, "isEnable");
            return this;
        }

        public Criteria andCheckedBillStatusEqualTo(Integer value) {
            addCriterion("CHECKED_BILL_STATUS =", value, "checkedBillStatus");
            return this;
        }

        public Criteria andCheckedBillIdEqualTo(String value) {
            addCriterion("CHECKED_BILL_ID =", value, "checkedBillId");
            return this;
        }

        /**
         * Matches items settled in any of several checked bills, since the item service's methods
         * take a list of checked bill ids.
         */
        public Criteria andCheckedBillIdIn(List<String> values) {
            addCriterion("CHECKED_BILL_ID in", values, "checkedBillId");
            return this;
        }
    }
}
