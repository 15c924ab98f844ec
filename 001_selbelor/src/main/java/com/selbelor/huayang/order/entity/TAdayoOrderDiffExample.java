/*
 * Builds query conditions on the PODS column through a single LIKE criterion; the value reaches
 * addCriterion unchanged, so any wildcards must already be in it.
 */
package com.selbelor.huayang.order.entity;

import com.selbelor.base.core.entity.BaseExample;

public class TAdayoOrderDiffExample extends BaseExample<TAdayoOrderDiffExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andPodsLike(String value) {
            addCriterion("PODS like", value, "pods");
            return this;
        }
    }
}
