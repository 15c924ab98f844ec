/*
 * Supplies query conditions for supplier orders. createCriteriaInternal gives BaseExample this
 * file's Criteria, whose methods each add one column condition and return the same Criteria so
 * that the conditions chain.
 */
package com.selbelor.base.purchase.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class SupplierOrderExample extends BaseExample<SupplierOrderExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andCompanyIdEqualTo(String value) {
            addCriterion("COMPANY_ID =", value, "companyId");
            return this;
        }

        public Criteria andCompanySapCodeEqualTo(String value) {
            addCriterion("COMPANY_SAP_CODE =", value, "companySapCode");
            return this;
        }

        public Criteria andIsEnableEqualTo(Integer value) {
            addCriterion("IS_ENABLE =", value, "isEnable");
            return this;
        }

        public Criteria andOrderNoEqualTo(String value) {
            addCriterion("ORDER_NO =", value, "orderNo");
            return this;
        }

        /**
         * The whole list of order numbers goes in as one argument for the IN condition, which lets
         * one query look up several orders.
         */
        public Criteria andOrderNoIn(List<String> values) {
            addCriterion("ORDER_NO in", values, "orderNo");
            return this;
        }

        public Criteria andOrderStatusEqualTo(Integer value) {
            addCriterion("ORDER_STATUS =", value, "orderStatus");
            return this;
        }

        public Criteria andSupCompanyIdEqualTo(String value) {
            addCriterion("SUP_COMPANY_ID =", value, "supCompanyId");
            return this;
        }
    }
}
