/*
 * Example query object whose Criteria declares no conditions of its own, so only those inherited
 * from GeneratedCriteria apply.
 */
package com.selbelor.huayang.log.entity;

import com.selbelor.base.core.entity.BaseExample;

public class SapLogExample extends BaseExample<SapLogExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
    }
}
