/*
 * Supplies query conditions for supplier order lines. createCriteriaInternal gives BaseExample
 * this file's Criteria, and each of its methods adds one condition on a column and returns the
 * same Criteria, so that, for example, andOrderNoEqualTo(no).andFinishFlagEqualTo(flag) builds one
 * group.
 */
package com.selbelor.base.purchase.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class SupplierOrderItemExample extends BaseExample<SupplierOrderItemExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        // Returns a new Criteria on every call, so groups built from the same example do not share
        // conditions.
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andCompanyIdEqualTo(String value) {
            addCriterion("COMPANY_ID =", value, "companyId");
            return this;
        }

        public Criteria andCurrencyEqualTo(String value) {
            addCriterion("CURRENCY =", value, "currency");
            return this;
        }

        /**
         * Takes a Long although the entity field is a BigDecimal. The comparison is strict, so 0L
         * keeps only lines whose amount is above zero, and null amounts never match.
         */
        public Criteria andDeliveryAmountGreaterThan(Long value) {
            addCriterion("DELIVERY_AMOUNT >", value, "deliveryAmount");
            return this;
        }

        public Criteria andFinishFlagEqualTo(String value) {
            addCriterion("FINISH_FLAG =", value, "finishFlag");
            return this;
        }

        public Criteria andInterTypeEqualTo(String value) {
            addCriterion("INTER_TYPE =", value, "interType");
            return this;
        }

        /**
         * Uses the one-argument addCriterion because IS NULL carries no value. Those are the rows
         * that andInterTypeNotEqualTo leaves out.
         */
        public Criteria andInterTypeIsNull() {
            addCriterion("INTER_TYPE is null");
            return this;
        }

        public Criteria andInterTypeNotEqualTo(String value) {
            addCriterion("INTER_TYPE <>", value, "interType");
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

        /**
         * Passes the whole list of material codes as one argument for the IN condition, so one
         * query covers several materials.
         */
        public Criteria andMaterialCodeIn(List<String> values) {
            addCriterion("MATERIAL_CODE in", values, "materialCode");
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

        public Criteria andOrderNoEqualTo(String value) {
            addCriterion("ORDER_NO =", value, "orderNo");
            return this;
        }

        public Criteria andOrderStatusEqualTo(Integer value) {
            addCriterion("ORDER_STATUS =", value, "orderStatus");
            return this;
        }

        public Criteria andProjectIdEqualTo(String value) {
            addCriterion("PROJECT_ID =", value, "projectId");
            return this;
        }

        public Criteria andSapSupCompanyCodeEqualTo(String value) {
            addCriterion("SAP_SUP_COMPANY_CODE =", value, "sapSupCompanyCode");
            return this;
        }
    }
}
