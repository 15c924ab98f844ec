/*
 * Builds query conditions for approval configuration rows. Its one condition, andIdIn, matches the
 * ID column against a list of ids and returns the same Criteria for chaining.
 */
package com.selbelor.huayang.access.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class TAdayoAccessApprovalConfigExample extends BaseExample<TAdayoAccessApprovalConfigExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }
    }
}
