/*
 * Builds adverse event query conditions whose methods add one SQL fragment each and return this
 * for chaining.
 */
package com.selbelor.base.performance.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.Date;
import java.util.List;

public class KpiAdverseEventExample extends BaseExample<KpiAdverseEventExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andOaIdIsNotNull() {
            addCriterion("OA_ID is not null");
            return this;
        }

        public Criteria andRemarkEqualTo(String value) {
            addCriterion("REMARK =", value, "remark");
            return this;
        }

        /**
         * An inclusive bound: a row whose SEND_DATE equals the value matches.
         */
        public Criteria andSendDateLessThanOrEqualTo(Date value) {
            addCriterion("SEND_DATE <=", value, "sendDate");
            return this;
        }

        public Criteria andStatusEqualTo(String value) {
            addCriterion("STATUS =", value, "status");
            return this;
        }

        /**
         * The list is passed as one value for "in", so one condition can select several statuses.
         */
        public Criteria andStatusIn(List<String> values) {
            addCriterion("STATUS in", values, "status");
            return this;
        }
    }
}
