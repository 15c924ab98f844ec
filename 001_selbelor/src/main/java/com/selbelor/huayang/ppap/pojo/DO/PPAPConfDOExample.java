/*
 * Builds conditions on PPAP configuration rows; its one condition takes no value and keeps every
 * row whose ID is not null.
 */
package com.selbelor.huayang.ppap.pojo.DO;

import com.selbelor.base.core.entity.BaseExample;

public class PPAPConfDOExample extends BaseExample<PPAPConfDOExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andIdIsNotNull() {
            addCriterion("ID is not null");
            return this;
        }
    }
}
