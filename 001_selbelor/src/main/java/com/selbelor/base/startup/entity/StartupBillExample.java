/*
 * Builds queries over StartupBill rows: each Criteria call adds one equality condition through
 * addCriterion and returns the same Criteria for chaining.
 */
package com.selbelor.base.startup.entity;

import com.selbelor.base.core.entity.BaseExample;

public class StartupBillExample extends BaseExample<StartupBillExample.Criteria> {
    /**
     * Hook so the base class creates this subclass's Criteria.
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

        public Criteria andIsEnableEqualTo(Integer value) {
            addCriterion("IS_ENABLE =", value, "isEnable");
            return this;
        }
    }
}
