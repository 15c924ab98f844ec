/*
 * Builds typed query conditions for purchase order lines on top of BaseExample.
 * createCriteriaInternal supplies this file's Criteria, and each Criteria method appends one
 * column condition through the inherited addCriterion and returns the same object. Calls therefore
 * chain, for example andOrderNoEqualTo(no).andIsEnableEqualTo(1) puts both conditions in one
 * group.
 */
package com.selbelor.base.purchase.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class PurchaseOrderItemExample extends BaseExample<PurchaseOrderItemExample.Criteria> {
    /**
     * Returns a new Criteria on every call, so two criteria groups never share a list of
     * conditions.
     */
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    /**
     * Each method passes a SQL fragment ending in its operator, the value and the Java property
     * name. The fragments name database columns, so renaming a column means editing these strings.
     */
    public static class Criteria extends BaseExample.GeneratedCriteria {
        /**
         * In SQL a <> comparison is not true for null, so rows whose DELIVERY_STATUS is null are
         * left out as well.
         */
        public Criteria andDeliveryStatusNotEqualTo(Integer value) {
            addCriterion("DELIVERY_STATUS <>", value, "deliveryStatus");
            return this;
        }

        public Criteria andFinishFlagEqualTo(String value) {
            addCriterion("FINISH_FLAG =", value, "finishFlag");
            return this;
        }

        /**
         * The whole list is passed as a single argument for the IN condition.
         */
        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }

        /**
         * Uses the one-argument addCriterion because IS NOT NULL carries no value.
         */
        public Criteria andInterTradeCodeIsNotNull() {
            addCriterion("INTER_TRADE_CODE is not null");
            return this;
        }

        public Criteria andIsEnableEqualTo(Integer value) {
            addCriterion("IS_ENABLE =", value, "isEnable");
            return this;
        }

        public Criteria andMaterialCodeEqualTo(String value) {
            addCriterion("MATERIAL_CODE =", value, "materialCode");
            return this;
        }

        public Criteria andOrderIdEqualTo(String value) {
            addCriterion("ORDER_ID =", value, "orderId");
            return this;
        }

        public Criteria andOrderItemNoEqualTo(String value) {
            addCriterion("ORDER_ITEM_NO =", value, "orderItemNo");
            return this;
        }

        public Criteria andOrderItemNoIn(List<String> values) {
            addCriterion("ORDER_ITEM_NO in", values, "orderItemNo");
            return this;
        }

        public Criteria andOrderNoEqualTo(String value) {
            addCriterion("ORDER_NO =", value, "orderNo");
            return this;
        }

        public Criteria andOrderNoIn(List<String> values) {
            addCriterion("ORDER_NO in", values, "orderNo");
            return this;
        }

        public Criteria andCurrencyEqualTo(String value) {
            addCriterion("CURRENCY =", value, "currency");
            return this;
        }
    }
}
