/*
 * Builds query conditions for approval-amount rows; each Criteria method adds one column condition
 * and returns the same Criteria for chaining.
 */
package com.selbelor.huayang.include.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class TAdayoIncludeAmountExample extends BaseExample<TAdayoIncludeAmountExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        /**
         * Matches rows whose COMPANY_CODE equals any list entry; the list is handed on as
         * received.
         */
        public Criteria andCompanyCodeIn(List<String> values) {
            addCriterion("COMPANY_CODE in", values, "companyCode");
            return this;
        }

        public Criteria andOperationTypeEqualTo(String value) {
            addCriterion("OPERATION_TYPE =", value, "operationType");
            return this;
        }
    }
}
