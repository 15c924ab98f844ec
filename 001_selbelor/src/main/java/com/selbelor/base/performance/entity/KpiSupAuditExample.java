/*
 * Query filter for supplier audits that combines date tests (inclusive lower bound, inclusive
 * range, null and not-null) with an exclusion list of status codes; each method returns the
 * Criteria for chaining.
 */
package com.selbelor.base.performance.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.Date;
import java.util.List;

public class KpiSupAuditExample extends BaseExample<KpiSupAuditExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        /**
         * Inclusive, so an audit dated exactly at the given value matches.
         */
        public Criteria andAuditDateGreaterThanOrEqualTo(Date value) {
            addCriterion("AUDIT_DATE >=", value, "auditDate");
            return this;
        }

        public Criteria andAuditDateIsNull() {
            addCriterion("AUDIT_DATE is null");
            return this;
        }

        public Criteria andCloseDeadIsNotNull() {
            addCriterion("CLOSE_DEAD is not null");
            return this;
        }

        public Criteria andProblemCloseTimeIsNull() {
            addCriterion("PROBLEM_CLOSE_TIME is null");
            return this;
        }

        /**
         * Under SQL BETWEEN both ends are inclusive and value1 must not be later than value2; for
         * example, 1 Mar and 31 Mar match both of those days, while the reversed order matches
         * nothing.
         */
        public Criteria andShouldSubTimeBetween(Date value1, Date value2) {
            addCriterion("SHOULD_SUB_TIME between", value1, value2, "shouldSubTime");
            return this;
        }

        public Criteria andShouldSubTimeIsNotNull() {
            addCriterion("SHOULD_SUB_TIME is not null");
            return this;
        }

        /**
         * Expects raw codes such as Status.COMPLETE.code, not enum names.
         */
        public Criteria andStatusNotIn(List<String> values) {
            addCriterion("STATUS not in", values, "status");
            return this;
        }

        public Criteria andSubTimeIsNull() {
            addCriterion("SUB_TIME is null");
            return this;
        }
    }
}
