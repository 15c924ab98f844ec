/*
 * Binds BaseExample to CheckResultData and adds one condition.
 */
package com.selbelor.base.quality.result.entity;

import com.selbelor.base.core.entity.BaseExample;

public class CheckResultDataExample extends BaseExample<CheckResultDataExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        /**
         * Adds the condition CHECK_RESULT_ID = value under the property name checkResultId, and
         * returns this Criteria so calls can chain.
         */
        public Criteria andCheckResultIdEqualTo(String value) {
            addCriterion("CHECK_RESULT_ID =", value, "checkResultId");
            return this;
        }
    }
}
