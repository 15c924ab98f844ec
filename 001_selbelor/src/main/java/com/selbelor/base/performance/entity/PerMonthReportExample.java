/*
 * Query filter for month reports; its single condition matches the report type exactly and returns
 * the Criteria for chaining.
 */
package com.selbelor.base.performance.entity;

import com.selbelor.base.core.entity.BaseExample;

public class PerMonthReportExample extends BaseExample<PerMonthReportExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andMonthReportTypeEqualTo(String value) {
            addCriterion("MONTH_REPORT_TYPE =", value, "monthReportType");
            return this;
        }
    }
}
