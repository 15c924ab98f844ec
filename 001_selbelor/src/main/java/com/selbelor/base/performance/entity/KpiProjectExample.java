/*
 * Query filter for projects, by a set of project codes or by an exact method type; each method
 * returns the Criteria for chaining.
 */
package com.selbelor.base.performance.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class KpiProjectExample extends BaseExample<KpiProjectExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        /**
         * Matches a project whose code is any one of the listed values, all in a single condition.
         */
        public Criteria andProjectCodeIn(List<String> values) {
            addCriterion("PROJECT_CODE in", values, "projectCode");
            return this;
        }

        public Criteria andProjectMethodTypeEqualTo(String value) {
            addCriterion("PROJECT_METHOD_TYPE =", value, "projectMethodType");
            return this;
        }
    }
}
