package com.selbelor.huayang.performance.entity;

import com.selbelor.base.core.entity.BaseExample;

/**
 * Conditions on the month reports (T_PER_MONTH_REPORT) joined with their supplier rows
 * (T_PER_MONTH_REPORT_ITEM, whose ID is ITEM_ID there): a report is found with the rows that match.
 */
public class MonthReportExample extends BaseExample<MonthReportExample.Criteria> {
    /**
     * Each Criteria method adds one condition and returns the same Criteria, so a caller chains
     * calls to narrow the reports. Date conditions take strings, while the six PERFORMANCE_FIELDS
     * columns each get an Integer lower bound, a strict upper bound and an inclusive upper bound.
     */
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        /**
         * Adds a condition with no value; it keeps only rows whose ATTRIBUTE2 is null.
         */
        public Criteria andAttribute2IsNull() {
            addCriterion("ATTRIBUTE2 is null");
            return this;
        }

        /**
         * BETWEEN includes both ends; the values are strings, so on a text column the range is
         * lexical, where "2" sorts after "10", and values must share one fixed-width form for the
         * range to select what is meant.
         */
        public Criteria andMonthReportDateBetween(String value1, String value2) {
            addCriterion("MONTH_REPORT_DATE between", value1, value2, "monthReportDate");
            return this;
        }

        public Criteria andMonthReportDateEqualTo(String value) {
            addCriterion("MONTH_REPORT_DATE =", value, "monthReportDate");
            return this;
        }

        /**
         * Pairing GreaterThanOrEqualTo(60) with LessThan(80) selects 60 to 79; adjacent bands
         * built this way, such as 60 to below 80 and 80 to below 100, never share a value.
         */
        public Criteria andPerformanceFields1GreaterThanOrEqualTo(Integer value) {
            addCriterion("PERFORMANCE_FIELDS1 >=", value, "performanceFields1");
            return this;
        }

        public Criteria andPerformanceFields1LessThan(Integer value) {
            addCriterion("PERFORMANCE_FIELDS1 <", value, "performanceFields1");
            return this;
        }

        /**
         * The inclusive form closes a top band: >= 90 with <= 100 keeps a score of 100, which
         * LessThan(100) would drop.
         */
        public Criteria andPerformanceFields1LessThanOrEqualTo(Integer value) {
            addCriterion("PERFORMANCE_FIELDS1 <=", value, "performanceFields1");
            return this;
        }

        /**
         * Fields 2 to 6 follow the same three methods as field 1; every bound is an Integer, so a
         * fractional limit has to be rounded by the caller first.
         */
        public Criteria andPerformanceFields2GreaterThanOrEqualTo(Integer value) {
            addCriterion("PERFORMANCE_FIELDS2 >=", value, "performanceFields2");
            return this;
        }

        public Criteria andPerformanceFields2LessThan(Integer value) {
            addCriterion("PERFORMANCE_FIELDS2 <", value, "performanceFields2");
            return this;
        }

        public Criteria andPerformanceFields2LessThanOrEqualTo(Integer value) {
            addCriterion("PERFORMANCE_FIELDS2 <=", value, "performanceFields2");
            return this;
        }

        public Criteria andPerformanceFields3GreaterThanOrEqualTo(Integer value) {
            addCriterion("PERFORMANCE_FIELDS3 >=", value, "performanceFields3");
            return this;
        }

        public Criteria andPerformanceFields3LessThan(Integer value) {
            addCriterion("PERFORMANCE_FIELDS3 <", value, "performanceFields3");
            return this;
        }

        public Criteria andPerformanceFields3LessThanOrEqualTo(Integer value) {
            addCriterion("PERFORMANCE_FIELDS3 <=", value, "performanceFields3");
            return this;
        }

        public Criteria andPerformanceFields4GreaterThanOrEqualTo(Integer value) {
            addCriterion("PERFORMANCE_FIELDS4 >=", value, "performanceFields4");
            return this;
        }

        public Criteria andPerformanceFields4LessThan(Integer value) {
            addCriterion("PERFORMANCE_FIELDS4 <", value, "performanceFields4");
            return this;
        }

        public Criteria andPerformanceFields4LessThanOrEqualTo(Integer value) {
            addCriterion("PERFORMANCE_FIELDS4 <=", value, "performanceFields4");
            return this;
        }

        public Criteria andPerformanceFields5GreaterThanOrEqualTo(Integer value) {
            addCriterion("PERFORMANCE_FIELDS5 >=", value, "performanceFields5");
            return this;
        }

        public Criteria andPerformanceFields5LessThan(Integer value) {
            addCriterion("PERFORMANCE_FIELDS5 <", value, "performanceFields5");
            return this;
        }

        public Criteria andPerformanceFields5LessThanOrEqualTo(Integer value) {
            addCriterion("PERFORMANCE_FIELDS5 <=", value, "performanceFields5");
            return this;
        }

        /**
         * These methods exist only for fields 1 to 6 and only as these three comparisons, so an
         * equality or greater-than test on any field needs a new method in the same form.
         */
        public Criteria andPerformanceFields6GreaterThanOrEqualTo(Integer value) {
            addCriterion("PERFORMANCE_FIELDS6 >=", value, "performanceFields6");
            return this;
        }

        public Criteria andPerformanceFields6LessThan(Integer value) {
            addCriterion("PERFORMANCE_FIELDS6 <", value, "performanceFields6");
            return this;
        }

        public Criteria andPerformanceFields6LessThanOrEqualTo(Integer value) {
            addCriterion("PERFORMANCE_FIELDS6 <=", value, "performanceFields6");
            return this;
        }
    }
}
