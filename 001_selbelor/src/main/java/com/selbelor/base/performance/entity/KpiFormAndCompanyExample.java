/*
 * Query filter for form–company links; its one condition selects the rows of a single KPI form and
 * returns the Criteria for chaining.
 */
package com.selbelor.base.performance.entity;

import com.selbelor.base.core.entity.BaseExample;

public class KpiFormAndCompanyExample extends BaseExample<KpiFormAndCompanyExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andKpiFormIdEqualTo(String value) {
            addCriterion("KPI_FORM_ID =", value, "kpiFormId");
            return this;
        }
    }
}
