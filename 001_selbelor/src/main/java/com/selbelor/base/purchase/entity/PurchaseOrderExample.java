/*
 * Builds query conditions for purchase orders. Each Criteria method hands a column-and-operator
 * fragment, the value and the property name to addCriterion, then returns the same Criteria, so
 * several conditions can be chained in one expression.
 */
package com.selbelor.base.purchase.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class PurchaseOrderExample extends BaseExample<PurchaseOrderExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andCompanyIdEqualTo(String value) {
            addCriterion("COMPANY_ID =", value, "companyId");
            return this;
        }

        /**
         * The two "in" conditions take a List of values, while every other condition here takes a
         * single value compared with "=".
         */
        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }

        /**
         * Takes an Integer to match the Integer isEnable field on PurchaseOrder, whereas the
         * id-style conditions take Strings.
         */
        public Criteria andIsEnableEqualTo(Integer value) {
            addCriterion("IS_ENABLE =", value, "isEnable");
            return this;
        }

        public Criteria andOrderNoEqualTo(String value) {
            addCriterion("ORDER_NO =", value, "orderNo");
            return this;
        }

        public Criteria andOrderSendStatusIn(List<Integer> values) {
            addCriterion("ORDER_SEND_STATUS in", values, "orderSendStatus");
            return this;
        }

        public Criteria andProjectIdEqualTo(String value) {
            addCriterion("PROJECT_ID =", value, "projectId");
            return this;
        }

        public Criteria andSupCompanyIdEqualTo(String value) {
            addCriterion("SUP_COMPANY_ID =", value, "supCompanyId");
            return this;
        }
    }
}
