/*
 * Builds query conditions for settings rows, filtering by company and by key pattern.
 */
package com.selbelor.huayang.include.entity;

import com.selbelor.base.core.entity.BaseExample;


public class TAdayoIncludeConfigExample extends BaseExample<TAdayoIncludeConfigExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andCompanyCodeEqualTo(String value) {
            addCriterion("COMPANY_CODE =", value, "companyCode");
            return this;
        }

        public Criteria andKeyLike(String value) {
            // Backticks quote KEY, a reserved word in MySQL; this method adds no % wildcards, so
            // callers put them into the value.
            addCriterion("`KEY` like", value, "key");
            return this;
        }
    }
}
