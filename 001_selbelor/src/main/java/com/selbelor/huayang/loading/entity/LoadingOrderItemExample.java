/*
 * Builds query filters for loading order lines. createCriteriaInternal gives BaseExample a
 * Criteria of this subclass, and each of its methods passes a column with its operator, the value
 * and the property name to addCriterion, then returns the same Criteria so calls chain.
 */
package com.selbelor.huayang.loading.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class LoadingOrderItemExample extends BaseExample<LoadingOrderItemExample.Criteria> {

    /**
     * Overrides the BaseExample hook so criteria made for this example carry the column methods
     * below.
     */
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        /**
         * The column text carries its operator, as in "LOADING_ID =", so the value is bound after
         * it; the third argument names the bean property the value belongs to.
         */
        public Criteria andLoadingIdEqualTo(String value) {
            addCriterion("LOADING_ID =", value, "loadingId");
            return this;
        }

        /**
         * The list variant passes the whole list as one value for the "in" operator.
         */
        public Criteria andLoadingIdIn(List<String> values) {
            addCriterion("LOADING_ID in", values, "loadingId");
            return this;
        }

        public Criteria andLoadingNoEqualTo(String value) {
            addCriterion("LOADING_NO =", value, "loadingNo");
            return this;
        }

        public Criteria andLoadingNoIn(List<String> values) {
            addCriterion("LOADING_NO in", values, "loadingNo");
            return this;
        }

        public Criteria andInvoiceNoEqualTo(String value) {
            addCriterion("INVOICE_NO =", value, "invoiceNo");
            return this;
        }

        public Criteria andInvoiceNoIn(List<String> values) {
            addCriterion("INVOICE_NO in", values, "invoiceNo");
            return this;
        }

        public Criteria andPurchaseOrderNoEqualTo(String value) {
            addCriterion("PURCHASE_ORDER_NO =", value, "purchaseOrderNo");
            return this;
        }

        public Criteria andPurchaseOrderItemNoEqualTo(String value) {
            addCriterion("PURCHASE_ORDER_ITEM_NO =", value, "purchaseOrderItemNo");
            return this;
        }
    }
}
