/*
 * Binds BaseExample to CheckResult and adds one condition.
 */
package com.selbelor.base.quality.result.entity;

import com.selbelor.base.core.entity.BaseExample;

public class CheckResultExample extends BaseExample<CheckResultExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        /**
         * Adds the condition RESULT_REPORT_NO = value under the property name resultReportNo, and
         * returns this Criteria so calls can chain.
         */
        public Criteria andResultReportNoEqualTo(String value) {
            addCriterion("RESULT_REPORT_NO =", value, "resultReportNo");
            return this;
        }
    }
}
