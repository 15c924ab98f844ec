/*
 * Builds query conditions for advance payment bills: each Criteria method adds one column
 * condition through the base class's addCriterion and returns the same Criteria, so calls chain
 * into one AND group.
 */
package com.selbelor.base.advancedpay.entity;

import com.selbelor.base.core.entity.BaseExample;
import java.util.List;

public class AdvancedPayBillExample extends BaseExample<AdvancedPayBillExample.Criteria> {
    /**
     * Returns this file's Criteria, so criteria created through the base class carry the typed
     * methods below.
     */
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andProjectIdEqualTo(String value) {
            addCriterion("PROJECT_ID =", value, "projectId");
            return this;
        }

        public Criteria andSupCompanySapCodeEqualTo(String value) {
            addCriterion("SUP_COMPANY_SAP_CODE =", value, "supCompanySapCode");
            return this;
        }

        public Criteria andApproveStatusIn(List<Integer> values) {
            addCriterion("APPROVE_STATUS in", values, "approveStatus");
            return this;
        }

        public Criteria andIsEnableEqualTo(Integer value) {
            addCriterion("IS_ENABLE =", value, "isEnable");
            return this;
        }
    }
}
