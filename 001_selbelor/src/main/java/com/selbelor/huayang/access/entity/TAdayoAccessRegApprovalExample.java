/*
 * Builds query conditions for approval flow rows. andCompanyCodeEqualTo selects one company's rows
 * by COMPANY_CODE and returns the same Criteria so further conditions can be chained.
 */
package com.selbelor.huayang.access.entity;

import com.selbelor.base.core.entity.BaseExample;

public class TAdayoAccessRegApprovalExample extends BaseExample<TAdayoAccessRegApprovalExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andCompanyCodeEqualTo(String value) {
            addCriterion("COMPANY_CODE =", value, "companyCode");
            return this;
        }
    }
}
