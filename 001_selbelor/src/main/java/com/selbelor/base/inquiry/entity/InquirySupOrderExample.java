/*
 * Query conditions for InquirySupOrder rows by supplier company, inquiry order status, quote
 * status and the ascription column. Each Criteria method adds one condition and returns the same
 * Criteria, so calls can be chained.
 */
package com.selbelor.base.inquiry.entity;

import com.selbelor.base.core.entity.BaseExample;
import java.util.List;

public class InquirySupOrderExample extends BaseExample<InquirySupOrderExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andSupCompanyIdEqualTo(String value) {
            addCriterion("SUP_COMPANY_ID =", value, "supCompanyId");
            return this;
        }

        public Criteria andInquiryOrderStatusEqualTo(Integer value) {
            addCriterion("INQUIRY_ORDER_STATUS =", value, "inquiryOrderStatus");
            return this;
        }

        /**
         * The whole list goes into one IN condition on QUOTE_STATUS; for example, [1, 2] matches
         * rows whose status is 1 or 2.
         */
        public Criteria andQuoteStatusIn(List<Integer> values) {
            addCriterion("QUOTE_STATUS in", values, "quoteStatus");
            return this;
        }

        public Criteria andAscriptionEqualTo(Integer value) {
            addCriterion("ASCRIPTION =", value, "ascription");
            return this;
        }
    }
}
