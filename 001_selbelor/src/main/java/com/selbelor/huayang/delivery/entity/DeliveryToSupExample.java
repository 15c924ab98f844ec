/*
 * Builds query conditions whose Criteria adds an equality test on the DELIVERY_ORDER_NO column,
 * returning itself so further conditions can be chained.
 */
package com.selbelor.huayang.delivery.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class DeliveryToSupExample extends BaseExample<DeliveryToSupExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andDeliveryOrderNoEqualTo(String value) {
            addCriterion("DELIVERY_ORDER_NO =", value, "deliveryOrderNo");
            return this;
        }
    }
}
