/*
 * Query holder for platform priorities. Its Criteria declares no conditions, so filtering relies
 * on what GeneratedCriteria itself offers.
 */
package com.selbelor.huayang.visitor.entity;

import com.selbelor.base.core.entity.BaseExample;

public class PlatformPriorityExample extends BaseExample<PlatformPriorityExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
    }
}
