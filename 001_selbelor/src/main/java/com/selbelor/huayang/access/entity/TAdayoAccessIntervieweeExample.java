/*
 * Builds query conditions for visited-person rows. andAccessIdEqualTo selects the rows of one
 * visit by ACCESS_ID and returns the same Criteria for chaining.
 */
package com.selbelor.huayang.access.entity;

import com.selbelor.base.core.entity.BaseExample;

public class TAdayoAccessIntervieweeExample extends BaseExample<TAdayoAccessIntervieweeExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andAccessIdEqualTo(String value) {
            addCriterion("ACCESS_ID =", value, "accessId");
            return this;
        }
    }
}
