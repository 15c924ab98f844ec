/*
 * Offers one equality filter, on VERUR; the method name spells the column in capitals.
 */
package com.selbelor.base.purchase.entity;

import com.selbelor.base.core.entity.BaseExample;

public class LIKPItemExample extends BaseExample<LIKPItemExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andVERUREqualTo(String value) {
            addCriterion("VERUR =", value, "verur");
            return this;
        }
    }
}
