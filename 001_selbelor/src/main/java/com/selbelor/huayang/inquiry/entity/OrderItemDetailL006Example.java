/*
 * Filters L006 order item details by one order item id or by a list of them, so the details of
 * several order items can be loaded in one query. createCriteriaInternal makes the base class
 * create this Criteria.
 */
package com.selbelor.huayang.inquiry.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class OrderItemDetailL006Example extends BaseExample<OrderItemDetailL006Example.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andOrderItemIdEqualTo(String value) {
            addCriterion("ORDER_ITEM_ID =", value, "orderItemId");
            return this;
        }

        public Criteria andOrderItemIdIn(List<String> values) {
            addCriterion("ORDER_ITEM_ID in", values, "orderItemId");
            return this;
        }
    }
}
