/*
 * Builds chained conditions on box rows; each method adds one column condition and returns the
 * same Criteria.
 */
package com.selbelor.huayang.scan.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class TAdayoDeliveryPackingExample extends BaseExample<TAdayoDeliveryPackingExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andCollectionIdEqualTo(String value) {
            addCriterion("COLLECTION_ID =", value, "collectionId");
            return this;
        }

        /**
         * The list forms select boxes for several delivery orders or RID codes in one query, for
         * example all boxes of two orders at once, rather than one query per value.
         */
        public Criteria andDeliveryOrderNoIn(List<String> values) {
            addCriterion("DELIVERY_ORDER_NO in", values, "deliveryOrderNo");
            return this;
        }

        public Criteria andRidEqualTo(String value) {
            addCriterion("RID =", value, "rid");
            return this;
        }

        public Criteria andRidIn(List<String> values) {
            addCriterion("RID in", values, "rid");
            return this;
        }
    }
}
