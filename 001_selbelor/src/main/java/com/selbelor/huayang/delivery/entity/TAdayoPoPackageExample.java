/*
 * Query criteria holder whose Criteria adds no column methods, so only the conditions inherited
 * from GeneratedCriteria are available.
 */
package com.selbelor.huayang.delivery.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class TAdayoPoPackageExample extends BaseExample<TAdayoPoPackageExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
    }
}
