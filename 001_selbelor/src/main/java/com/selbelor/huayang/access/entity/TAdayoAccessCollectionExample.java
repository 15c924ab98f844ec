/*
 * Builds query conditions for combined visit rows by submit flag and finish flag. Each method adds
 * one equality condition and returns the same Criteria, so
 * andSubmitFlagEqualTo(1).andFinishFlagEqualTo(0) can be chained.
 */
package com.selbelor.huayang.access.entity;

import com.selbelor.base.core.entity.BaseExample;

public class TAdayoAccessCollectionExample extends BaseExample<TAdayoAccessCollectionExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andFinishFlagEqualTo(Integer value) {
            addCriterion("FINISH_FLAG =", value, "finishFlag");
            return this;
        }

        public Criteria andSubmitFlagEqualTo(Integer value) {
            addCriterion("SUBMIT_FLAG =", value, "submitFlag");
            return this;
        }
    }
}
