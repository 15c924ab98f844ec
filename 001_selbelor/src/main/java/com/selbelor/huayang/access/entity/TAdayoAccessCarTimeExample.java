/*
 * Builds query conditions for car entry and exit rows. andCarIdIn fetches the records of several
 * cars at once by matching CAR_ID against a list, and returns the same Criteria.
 */
package com.selbelor.huayang.access.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class TAdayoAccessCarTimeExample extends BaseExample<TAdayoAccessCarTimeExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andCarIdIn(List<String> values) {
            addCriterion("CAR_ID in", values, "carId");
            return this;
        }
    }
}
