/*
 * Builds query filters for loading plans on the same pattern as LoadingOrderItemExample: one
 * Criteria per example whose methods each add one condition on a plan column and return the
 * Criteria for chaining. Besides equality and list matches it has null tests, which pass only the
 * condition text and bind no value.
 */
package com.selbelor.huayang.loading.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.Date;
import java.util.List;

public class LoadingPlanExample extends BaseExample<LoadingPlanExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        /**
         * Ids can be matched only as a list; there is no single-id equality method.
         */
        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }

        public Criteria andDeliveryOrderNoEqualTo(String value) {
            addCriterion("DELIVERY_ORDER_NO =", value, "deliveryOrderNo");
            return this;
        }

        public Criteria andDeliveryOrderNoIn(List<String> values) {
            addCriterion("DELIVERY_ORDER_NO in", values, "deliveryOrderNo");
            return this;
        }

        public Criteria andLoadingOrderIdEqualTo(String value) {
            addCriterion("LOADING_ORDER_ID =", value, "loadingOrderId");
            return this;
        }

        public Criteria andLoadingOrderIdIn(List<String> values) {
            addCriterion("LOADING_ORDER_ID in", values, "loadingOrderId");
            return this;
        }

        /**
         * Selects plans not yet placed in any loading order; nothing is bound because the
         * condition has no value.
         */
        public Criteria andLoadingOrderIdIsNull() {
            addCriterion("LOADING_ORDER_ID is null");
            return this;
        }

        /**
         * Opposite of andLoadingPlanTimeIsNotNull; the two split plans with and without a planned
         * time.
         */
        public Criteria andLoadingPlanTimeIsNull() {
            addCriterion("LOADING_PLAN_TIME is null");
            return this;
        }

        public Criteria andLoadingPlanTimeIsNotNull() {
            addCriterion("LOADING_PLAN_TIME is not null");
            return this;
        }

        public Criteria andLoadingStatusEqualTo(Integer value) {
            addCriterion("LOADING_STATUS =", value, "loadingStatus");
            return this;
        }

        /**
         * Takes a Long to match the urgently field, so a plain int literal such as 1 does not
         * compile here and must be written 1L.
         */
        public Criteria andUrgentlyEqualTo(Long value) {
            addCriterion("URGENTLY =", value, "urgently");
            return this;
        }

        public Criteria andIsEnableEqualTo(Integer value) {
            addCriterion("IS_ENABLE =", value, "isEnable");
            return this;
        }

        /**
         * Matches the Hong Kong flag by exact Integer value.
         */
        public Criteria andIsHkEqualTo(Integer value) {
            addCriterion("IS_HK =", value, "isHk");
            return this;
        }
    }
}
