/*
 * Builds filter conditions for queries on failed-report rows. createCriteriaInternal gives
 * BaseExample a new Criteria. Each Criteria method passes a column fragment, and where one is
 * needed the value and bean property name, to addCriterion, then returns the same Criteria so that
 * calls chain.
 */
package com.selbelor.base.performance.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.Date;

public class KpiFailedReportExample extends BaseExample<KpiFailedReportExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andCountermeasureDepartmentEqualTo(String value) {
            addCriterion("COUNTERMEASURE_DEPARTMENT =", value, "countermeasureDepartment");
            return this;
        }

        /**
         * Takes no value, because the null test is written into the column fragment itself.
         */
        public Criteria andCountermeasureReportIsNull() {
            addCriterion("COUNTERMEASURE_REPORT is null");
            return this;
        }

        /**
         * The test is strictly later than the given Date, so a send time equal to it does not
         * match.
         */
        public Criteria andCountermeasureSendTimeGreaterThan(Date value) {
            addCriterion("COUNTERMEASURE_SEND_TIME >", value, "countermeasureSendTime");
            return this;
        }

        /**
         * Paired with andCountermeasureSendTimeGreaterThan, this gives an open window in which
         * both bounds are excluded.
         */
        public Criteria andCountermeasureSendTimeLessThan(Date value) {
            addCriterion("COUNTERMEASURE_SEND_TIME <", value, "countermeasureSendTime");
            return this;
        }

        public Criteria andCountermeasureStatusEqualTo(String value) {
            addCriterion("COUNTERMEASURE_STATUS =", value, "countermeasureStatus");
            return this;
        }

        public Criteria andFailedReasonEqualTo(String value) {
            addCriterion("FAILED_REASON =", value, "failedReason");
            return this;
        }

        public Criteria andFailedReasonNotEqualTo(String value) {
            addCriterion("FAILED_REASON <>", value, "failedReason");
            return this;
        }

        public Criteria andIsEnableEqualTo(String value) {
            addCriterion("IS_ENABLE =", value, "isEnable");
            return this;
        }
    }
}
