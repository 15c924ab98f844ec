/*
 * Builds the condition that picks a sequence row by type. andTypeEqualTo adds TYPE = value and
 * returns the same Criteria for chaining.
 */
package com.selbelor.huayang.sequence.entity;

import com.selbelor.base.core.entity.BaseExample;

public class TAdayoSequenceExample extends BaseExample<TAdayoSequenceExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andTypeEqualTo(String value) {
            addCriterion("TYPE =", value, "type");
            return this;
        }
    }
}
