/*
 * Query criteria for invoice lines. createCriteriaInternal supplies this Criteria, whose two
 * methods add a DELIVERY_NO condition, either equality to one number or membership in a list, and
 * return the Criteria for chaining.
 */
package com.selbelor.huayang.delivery.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class TAdayoInvoiceListExample extends BaseExample<TAdayoInvoiceListExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andDeliveryNoEqualTo(String value) {
            addCriterion("DELIVERY_NO =", value, "deliveryNo");
            return this;
        }

        public Criteria andDeliveryNoIn(List<String> values) {
            addCriterion("DELIVERY_NO in", values, "deliveryNo");
            return this;
        }
    }
}
