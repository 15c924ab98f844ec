/*
 * Builds query conditions on recognition rows. Each fresh Criteria can add IS_ENABLE = and
 * SUP_COMPANY_ID = conditions, and each method returns the same Criteria so both can chain in one
 * query.
 */
package com.selbelor.base.certification.cognize.entity;

import com.selbelor.base.core.entity.BaseExample;

public class CompanyProductCognizeExample extends BaseExample<CompanyProductCognizeExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andIsEnableEqualTo(Integer value) {
            addCriterion("IS_ENABLE =", value, "isEnable");
            return this;
        }

        public Criteria andSupCompanyIdEqualTo(String value) {
            addCriterion("SUP_COMPANY_ID =", value, "supCompanyId");
            return this;
        }
    }
}
