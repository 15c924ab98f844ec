/*
 * Filters links by project, purchasing company and supplier company. Each Criteria method passes
 * an equality fragment and its value to the inherited addCriterion, then returns the Criteria for
 * chaining.
 */
package com.selbelor.base.company.entity;

import com.selbelor.base.core.entity.BaseExample;

public class CompanyPurRefExample extends BaseExample<CompanyPurRefExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andProjectIdEqualTo(String value) {
            addCriterion("PROJECT_ID =", value, "projectId");
            return this;
        }

        public Criteria andPurCompanyIdEqualTo(String value) {
            addCriterion("PUR_COMPANY_ID =", value, "purCompanyId");
            return this;
        }

        public Criteria andSupCompanyIdEqualTo(String value) {
            addCriterion("SUP_COMPANY_ID =", value, "supCompanyId");
            return this;
        }
    }
}
