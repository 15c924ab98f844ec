/*
 * Query conditions for the parameter table: Criteria can match one PARAM key or a list of ids.
 * Each call adds one test and returns itself for chaining, and createCriteriaInternal gives
 * BaseExample this Criteria type.
 */
package com.selbelor.huayang.include.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class TAdayoIncludeParameterExample extends BaseExample<TAdayoIncludeParameterExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andParamEqualTo(String value) {
            addCriterion("PARAM =", value, "param");
            return this;
        }

        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }
    }
}
