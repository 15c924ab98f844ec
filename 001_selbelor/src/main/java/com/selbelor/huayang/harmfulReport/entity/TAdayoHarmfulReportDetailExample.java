/*
 * Builds query conditions on the harmful report detail table: by id, bill number, bill status,
 * report status, report valid date and whether a test report file is present. Each method passes
 * its SQL column-and-operator fragment to the inherited addCriterion and returns the same Criteria
 * for chaining. createCriteriaInternal makes the base class create this file's Criteria type.
 */
package com.selbelor.huayang.harmfulReport.entity;

import com.selbelor.base.core.entity.BaseExample;
import java.util.Date;
import java.util.List;

public class TAdayoHarmfulReportDetailExample extends BaseExample<TAdayoHarmfulReportDetailExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andIdEqualTo(String value) {
            addCriterion("ID =", value, "id");
            return this;
        }

        public Criteria andBillNoEqualTo(String value) {
            addCriterion("BILL_NO =", value, "billNo");
            return this;
        }

        public Criteria andBillNoIn(List<String> value) {
            addCriterion("BILL_NO in", value, "billNo");
            return this;
        }

        public Criteria andBillStatusNotIn(List<Long> value) {
            addCriterion("BILL_STATUS not in", value, "billStatus");
            return this;
        }

        public Criteria andIdIn(List<String> value) {
            addCriterion("ID in", value, "id");
            return this;
        }

        public Criteria andReportStatusEqualTo(Long value) {
            addCriterion("REPORT_STATUS =", value, "reportStatus");
            return this;
        }

        /**
         * <> is SQL not-equal, so by the SQL null rules a row whose REPORT_STATUS is null does not
         * match this condition.
         */
        public Criteria andReportStatusNotEqualTo(Long value) {
            addCriterion("REPORT_STATUS <>", value, "reportStatus");
            return this;
        }

        /**
         * The four valid-date bounds differ only in whether the given date itself counts. For
         * example, > today leaves out reports whose valid date equals today, while >= keeps them.
         */
        public Criteria andReportValidDateGreaterThan(Date value) {
            addCriterion("REPORT_VALID_DATE >", value, "reportValidDate");
            return this;
        }

        public Criteria andReportValidDateGreaterThanOrEqualTo(Date value) {
            addCriterion("REPORT_VALID_DATE >=", value, "reportValidDate");
            return this;
        }

        public Criteria andReportValidDateLessThan(Date value) {
            addCriterion("REPORT_VALID_DATE <", value, "reportValidDate");
            return this;
        }

        public Criteria andReportValidDateLessThanOrEqualTo(Date value) {
            addCriterion("REPORT_VALID_DATE <=", value, "reportValidDate");
            return this;
        }

        /**
         * A null test takes no value, so the one-argument form of addCriterion is used here and in
         * andTestReportFileIsNull.
         */
        public Criteria andTestReportFileIsNotNull() {
            addCriterion("TEST_REPORT_FILE is not null");
            return this;
        }

        public Criteria andTestReportFileIsNull() {
            addCriterion("TEST_REPORT_FILE is null");
            return this;
        }
    }
}
