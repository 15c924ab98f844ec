/*
 * Its Criteria declares no methods of its own, so only the conditions inherited from
 * BaseExample.GeneratedCriteria are available.
 */
package com.selbelor.huayang.inquiry.entity;

import com.selbelor.base.core.entity.BaseExample;

public class OrderItemDetailL009Example extends BaseExample<OrderItemDetailL009Example.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
    }
}
