/*
 * Builds filter conditions for delivery order item queries. createCriteriaInternal supplies the
 * nested Criteria that BaseExample is parameterised with, and the Criteria methods record column
 * conditions through addCriterion and return the same object for chaining. Equality, list
 * membership, not-equal and a two-sided date range are offered. No state is added beyond what the
 * inherited classes hold.
 */
package com.selbelor.base.purchase.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.Date;
import java.util.List;

public class DeliveryOrderItemExample extends BaseExample<DeliveryOrderItemExample.Criteria> {
    /**
     * Builds a new Criteria object on every call.
     */
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    /**
     * Each third argument names a DeliveryOrderItem property whose Java type matches the method's
     * parameter. For example, "deliveryStatus" is an Integer there and here, and
     * "expectArriveTime" is a Date in both.
     */
    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andCompanyCodeEqualTo(String value) {
            addCriterion("COMPANY_CODE =", value, "companyCode");
            return this;
        }

        public Criteria andCompanyIdEqualTo(String value) {
            addCriterion("COMPANY_ID =", value, "companyId");
            return this;
        }

        public Criteria andCurrencyEqualTo(String value) {
            addCriterion("CURRENCY =", value, "currency");
            return this;
        }

        public Criteria andDeliveryOrderIdEqualTo(String value) {
            addCriterion("DELIVERY_ORDER_ID =", value, "deliveryOrderId");
            return this;
        }

        /**
         * Passes a list for a single IN condition, so the items of several delivery orders can be
         * matched at once.
         */
        public Criteria andDeliveryOrderIdIn(List<String> values) {
            addCriterion("DELIVERY_ORDER_ID in", values, "deliveryOrderId");
            return this;
        }

        public Criteria andDeliveryOrderItemNoEqualTo(String value) {
            addCriterion("DELIVERY_ORDER_ITEM_NO =", value, "deliveryOrderItemNo");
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

        /**
         * Offers both = and <> on DELIVERY_STATUS. In SQL a NULL status satisfies neither, so
         * those rows are excluded either way.
         */
        public Criteria andDeliveryStatusEqualTo(Integer value) {
            addCriterion("DELIVERY_STATUS =", value, "deliveryStatus");
            return this;
        }

        public Criteria andDeliveryStatusNotEqualTo(Integer value) {
            addCriterion("DELIVERY_STATUS <>", value, "deliveryStatus");
            return this;
        }

        /**
         * Paired with andExpectArriveTimeLessThan, this gives a half-open range. With start at
         * midnight of day D and end at midnight of day D+1, every time on day D matches, while
         * midnight of D+1 falls into the next range and not this one.
         */
        public Criteria andExpectArriveTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("EXPECT_ARRIVE_TIME >=", value, "expectArriveTime");
            return this;
        }

        /**
         * Uses a strict < so adjacent ranges that share a boundary do not both match the same row.
         */
        public Criteria andExpectArriveTimeLessThan(Date value) {
            addCriterion("EXPECT_ARRIVE_TIME <", value, "expectArriveTime");
            return this;
        }

        public Criteria andIdEqualTo(String value) {
            addCriterion("ID =", value, "id");
            return this;
        }

        /**
         * Same list form as andDeliveryOrderIdIn, applied to the item's own ID column.
         */
        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }

        public Criteria andIsEnableEqualTo(Integer value) {
            addCriterion("IS_ENABLE =", value, "isEnable");
            return this;
        }

        public Criteria andMaterialNoEqualTo(String value) {
            addCriterion("MATERIAL_NO =", value, "materialNo");
            return this;
        }

        public Criteria andProjectIdEqualTo(String value) {
            addCriterion("PROJECT_ID =", value, "projectId");
            return this;
        }

        public Criteria andPurOrderItemNoEqualTo(String value) {
            addCriterion("PUR_ORDER_ITEM_NO =", value, "purOrderItemNo");
            return this;
        }

        public Criteria andPurOrderNoEqualTo(String value) {
            addCriterion("PUR_ORDER_NO =", value, "purOrderNo");
            return this;
        }

        public Criteria andTypeEqualTo(String value) {
            addCriterion("TYPE =", value, "type");
            return this;
        }
    }
}
