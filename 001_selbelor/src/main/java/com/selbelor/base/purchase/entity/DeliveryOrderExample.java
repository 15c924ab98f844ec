/*
 * Builds filter conditions for delivery order queries. BaseExample is parameterised with the
 * nested Criteria, and createCriteriaInternal supplies instances of it. A caller then chains
 * Criteria methods, each of which hands addCriterion a column-and-operator fragment, the value and
 * a property name, then returns the same Criteria. No state is added here beyond what the
 * inherited classes hold.
 */
package com.selbelor.base.purchase.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class DeliveryOrderExample extends BaseExample<DeliveryOrderExample.Criteria> {
    /**
     * Builds a new Criteria object on every call, so conditions recorded on one instance are not
     * shared with another.
     */
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    /**
     * Each method passes three things: a fixed fragment made of the column name followed by its
     * operator, the caller's value, and the camel-case form of that column. For example,
     * DELIVERY_ORDER_NO becomes "deliveryOrderNo". Returning this lets calls chain.
     */
    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andIdEqualTo(String value) {
            addCriterion("ID =", value, "id");
            return this;
        }

        public Criteria andAccessIdEqualTo(String value) {
            addCriterion("ACCESS_ID =", value, "accessId");
            return this;
        }

        public Criteria andCompanyIdEqualTo(String value) {
            addCriterion("COMPANY_ID =", value, "companyId");
            return this;
        }

        /**
         * Takes a whole list for one COMPANY_ID condition, so several companies are matched by a
         * single criterion instead of one EqualTo call per company.
         */
        public Criteria andCompanyIdIn(List<String> values) {
            addCriterion("COMPANY_ID in", values, "companyId");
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

        public Criteria andDeliveryOverEqualTo(Integer value) {
            addCriterion("DELIVERY_OVER =", value, "deliveryOver");
            return this;
        }

        /**
         * In SQL a row whose DELIVERY_STATUS is NULL satisfies neither = nor <>, so such rows are
         * left out here as well as rows equal to value.
         */
        public Criteria andDeliveryStatusNotEqualTo(Integer value) {
            addCriterion("DELIVERY_STATUS <>", value, "deliveryStatus");
            return this;
        }

        /**
         * NOT IN follows the same SQL rule as <>: a NULL DELIVERY_STATUS matches neither IN nor
         * NOT IN.
         */
        public Criteria andDeliveryStatusNotIn(List<Integer> values) {
            addCriterion("DELIVERY_STATUS not in", values, "deliveryStatus");
            return this;
        }

        /**
         * HAS_REVOKE is compared as a String, unlike the Integer flag columns such as IS_ENABLE
         * and IS_HK, so the caller must pass the text form.
         */
        public Criteria andHasRevokeEqualTo(String value) {
            addCriterion("HAS_REVOKE =", value, "hasRevoke");
            return this;
        }

        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }

        public Criteria andIsEnableEqualTo(Integer value) {
            addCriterion("IS_ENABLE =", value, "isEnable");
            return this;
        }

        public Criteria andIsHkEqualTo(Integer value) {
            addCriterion("IS_HK =", value, "isHk");
            return this;
        }

        public Criteria andLogisticOrderNoEqualTo(String value) {
            addCriterion("LOGISTIC_ORDER_NO =", value, "logisticOrderNo");
            return this;
        }

        public Criteria andProjectIdEqualTo(String value) {
            addCriterion("PROJECT_ID =", value, "projectId");
            return this;
        }

        public Criteria andTypeEqualTo(String value) {
            addCriterion("TYPE =", value, "type");
            return this;
        }

        /**
         * The parameter is a Long, unlike the Integer flags above. A plain int literal will not
         * box to it, so callers write 1L rather than 1.
         */
        public Criteria andUrgentlyNotEqualTo(Long value) {
            addCriterion("URGENTLY <>", value, "urgently");
            return this;
        }
    }
}
