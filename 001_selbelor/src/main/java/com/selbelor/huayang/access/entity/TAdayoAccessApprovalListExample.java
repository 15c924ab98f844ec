/*
 * Query builder for approval role rows whose Criteria adds no conditions of its own beyond those
 * inherited from BaseExample.GeneratedCriteria.
 */
package com.selbelor.huayang.access.entity;

import com.selbelor.base.core.entity.BaseExample;

public class TAdayoAccessApprovalListExample extends BaseExample<TAdayoAccessApprovalListExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
    }
}
