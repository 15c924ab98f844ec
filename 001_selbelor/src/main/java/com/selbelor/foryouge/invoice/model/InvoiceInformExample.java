/*
 * Builds query conditions on invoice notices on top of BaseExample. createCriteriaInternal
 * supplies this file's Criteria, whose methods each add one column condition and return the same
 * Criteria so that calls can be chained.
 */
package com.selbelor.foryouge.invoice.model;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class InvoiceInformExample extends BaseExample<InvoiceInformExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        /**
         * Each addCriterion call passes the SQL column with its operator, the value, and the
         * matching property name.
         */
        public Criteria andInvoiceNumberEqualTo(String value) {
            addCriterion("INVOICE_NUMBER =", value, "invoiceNumber");
            return this;
        }

        public Criteria andInvoiceNumberIn(List<String> values) {
            addCriterion("INVOICE_NUMBER in", values, "invoiceNumber");
            return this;
        }

        public Criteria andLevelOneConfirmEqualTo(String value) {
            addCriterion("LEVEL_ONE_CONFIRM =", value, "levelOneConfirm");
            return this;
        }

        public Criteria andLevelTwoConfirmEqualTo(String value) {
            addCriterion("LEVEL_TWO_CONFIRM =", value, "levelTwoConfirm");
            return this;
        }
    }
}
