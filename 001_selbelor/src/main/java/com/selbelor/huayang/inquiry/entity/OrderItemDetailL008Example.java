/*
 * Its Criteria declares no methods of its own, so only the conditions inherited from
 * BaseExample.GeneratedCriteria are available.
 */
package com.selbelor.huayang.inquiry.entity;

import com.selbelor.base.core.entity.BaseExample;

public class OrderItemDetailL008Example extends BaseExample<OrderItemDetailL008Example.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
    }
}
