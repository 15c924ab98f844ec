/*
 * Query conditions for InquiryBusiCondition rows; the only column filter offered is SUP_ORDER_ID
 * equality, which SupViewDetailCommand uses to fetch one order's conditions.
 */
package com.selbelor.base.inquiry.entity;

import com.selbelor.base.core.entity.BaseExample;

public class InquiryBusiConditionExample extends BaseExample<InquiryBusiConditionExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andSupOrderIdEqualTo(String value) {
            addCriterion("SUP_ORDER_ID =", value, "supOrderId");
            return this;
        }
    }
}
