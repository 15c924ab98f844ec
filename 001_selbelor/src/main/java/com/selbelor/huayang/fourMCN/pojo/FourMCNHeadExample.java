/*
 * Builds query conditions for FourMCN head rows by company id, haveFinish or year. Each method
 * adds one condition and returns the Criteria for chaining.
 */
package com.selbelor.huayang.fourMCN.pojo;

import com.selbelor.base.core.entity.BaseExample;

public class FourMCNHeadExample extends BaseExample<FourMCNHeadExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andCompanyIdEqualTo(String value) {
            addCriterion("COMPANY_ID =", value, "companyId");
            return this;
        }

        /**
         * haveFinish is a Long code compared by equality.
         */
        public Criteria andHaveFinishEqualTo(Long value) {
            addCriterion("HAVE_FINISH =", value, "haveFinish");
            return this;
        }

        /**
         * Year is matched as text, so the value must be written the same way it is stored.
         */
        public Criteria andYearEqualTo(String value) {
            addCriterion("YEAR =", value, "year");
            return this;
        }
    }
}
