/*
 * Builds query conditions on order item columns for OrderItemM001Service.queryAllObjByExample.
 * createCriteriaInternal gives BaseExample this Criteria type. Each Criteria method hands a column
 * condition, the value and the property name to addCriterion, then returns the same Criteria so
 * calls can chain.
 */
package com.selbelor.base.inquiry.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class OrderItemM001Example extends BaseExample<OrderItemM001Example.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        /**
         * Takes the whole list for one IN condition, unlike the other methods here, which each
         * take a single value for an equality test.
         */
        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }

        public Criteria andOrderNoIn(List<String> values) {
            addCriterion("ORDER_NO in", values, "orderNo");
            return this;
        }

        public Criteria andSupOrderIdEqualTo(String value) {
            addCriterion("SUP_ORDER_ID =", value, "supOrderId");
            return this;
        }

        public Criteria andMaterialCodeEqualTo(String value) {
            addCriterion("MATERIAL_CODE =", value, "materialCode");
            return this;
        }

        public Criteria andIsEnableEqualTo(Integer value) {
            addCriterion("IS_ENABLE =", value, "isEnable");
            return this;
        }

        public Criteria andOperationEqualTo(Integer value) {
            addCriterion("OPERATION =", value, "operation");
            return this;
        }

        public Criteria andIsImportSapEqualTo(Integer value) {
            addCriterion("IS_IMPORT_SAP =", value, "isImportSap");
            return this;
        }
    }
}
