/*
 * Query conditions for MaterielParity rows; the only filter is ORDER_ITEM_ID equality, which
 * selects the prices shown beside one order item.
 */
package com.selbelor.base.inquiry.entity;

import com.selbelor.base.core.entity.BaseExample;

public class MaterielParityExample extends BaseExample<MaterielParityExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andOrderItemIdEqualTo(String value) {
            addCriterion("ORDER_ITEM_ID =", value, "orderItemId");
            return this;
        }
    }
}
