/*
 * Builds query conditions for person entry and exit rows. andPersonIdIn matches PERSON_ID against
 * a list, fetching the records of several people at once, and returns the same Criteria.
 */
package com.selbelor.huayang.access.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class TAdayoAccessPersonTimeExample extends BaseExample<TAdayoAccessPersonTimeExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andPersonIdIn(List<String> values) {
            addCriterion("PERSON_ID in", values, "personId");
            return this;
        }
    }
}
