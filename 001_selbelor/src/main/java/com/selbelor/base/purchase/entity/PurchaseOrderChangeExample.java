/*
 * Builds query conditions for purchase order change records on order number, item number and
 * status. Each Criteria method passes a column-and-operator fragment, the value and the property
 * name to addCriterion, then returns the same Criteria so calls chain.
 */
package com.selbelor.base.purchase.entity;

import com.selbelor.base.core.entity.BaseExample;

public class PurchaseOrderChangeExample extends BaseExample<PurchaseOrderChangeExample.Criteria> {
    /**
     * Returns a new Criteria of the type given as BaseExample's type argument.
     */
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andOrderItemNoEqualTo(String value) {
            addCriterion("ORDER_ITEM_NO =", value, "orderItemNo");
            return this;
        }

        public Criteria andOrderNoEqualTo(String value) {
            addCriterion("ORDER_NO =", value, "orderNo");
            return this;
        }

        public Criteria andStatusEqualTo(String value) {
            addCriterion("STATUS =", value, "status");
            return this;
        }
    }
}
