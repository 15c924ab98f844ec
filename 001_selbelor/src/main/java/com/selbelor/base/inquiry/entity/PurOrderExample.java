/*
 * Builds query conditions on inquiry order columns. createCriteriaInternal supplies this Criteria
 * to BaseExample. Each method passes a column condition, the value and the property name to
 * addCriterion and returns the same Criteria for chaining.
 */
package com.selbelor.base.inquiry.entity;

import com.selbelor.base.core.entity.BaseExample;
import java.util.List;

public class PurOrderExample extends BaseExample<PurOrderExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        /**
         * The only list condition here: the quote status must be one of the given codes, so a list
         * of two codes matches orders in either state.
         */
        public Criteria andQuoteStatusIn(List<Integer> values) {
            addCriterion("QUOTE_STATUS in", values, "quoteStatus");
            return this;
        }

        public Criteria andInquiryOrderStatusEqualTo(Integer value) {
            addCriterion("INQUIRY_ORDER_STATUS =", value, "inquiryOrderStatus");
            return this;
        }

        public Criteria andAuditStatusEqualTo(Integer value) {
            addCriterion("AUDIT_STATUS =", value, "auditStatus");
            return this;
        }

        public Criteria andAscriptionEqualTo(String value) {
            addCriterion("ASCRIPTION =", value, "ascription");
            return this;
        }

        public Criteria andPurUserIdEqualTo(String value) {
            addCriterion("PUR_USER_ID =", value, "purUserId");
            return this;
        }
    }
}
