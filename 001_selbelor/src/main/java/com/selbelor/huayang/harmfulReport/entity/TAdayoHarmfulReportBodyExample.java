/*
 * Builds query conditions on the harmful report body table. A caller gets a Criteria from the
 * inherited example machinery and chains the and... methods on it. Each method hands the inherited
 * addCriterion a column-and-operator fragment, the value and the property name, then returns the
 * same Criteria, so conditions pile up on one object in call order. createCriteriaInternal is the
 * factory hook that makes the base class hand out this file's Criteria, so these column methods
 * can be reached.
 */
package com.selbelor.huayang.harmfulReport.entity;

import com.selbelor.base.core.entity.BaseExample;
import java.util.Date;
import java.util.List;

public class TAdayoHarmfulReportBodyExample extends BaseExample<TAdayoHarmfulReportBodyExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andBillNoEqualTo(String value) {
            addCriterion("BILL_NO =", value, "billNo");
            return this;
        }

        public Criteria andBillNoIn(List<String> value) {
            addCriterion("BILL_NO in", value, "billNo");
            return this;
        }

        public Criteria andBillStatusEqualTo(Long value) {
            addCriterion("BILL_STATUS =", value, "billStatus");
            return this;
        }

        public Criteria andBillStatusIn(List<Long> value) {
            addCriterion("BILL_STATUS in", value, "billStatus");
            return this;
        }

        public Criteria andCompanySapCodeEqualTo(String value) {
            addCriterion("COMPANY_SAP_CODE =", value, "companySapCode");
            return this;
        }

        public Criteria andCompanySrmCodeEqualTo(String value) {
            addCriterion("COMPANY_SRM_CODE =", value, "companySrmCode");
            return this;
        }

        public Criteria andIdIn(List<String> value) {
            addCriterion("ID in", value, "id");
            return this;
        }

        public Criteria andIdNotIn(List<String> value) {
            addCriterion("ID not in", value, "id");
            return this;
        }

        public Criteria andMaterialCodeEqualTo(String value) {
            addCriterion("MATERIAL_CODE =", value, "materialCode");
            return this;
        }

        /**
         * Paired with andSendDateLessThan this gives a half-open range. For example, >= the start
         * of a day and < the start of the next day takes in every time on that day and none of the
         * next.
         */
        public Criteria andSendDateGreaterThanOrEqualTo(Date value) {
            addCriterion("SEND_DATE >=", value, "sendDate");
            return this;
        }

        public Criteria andSendDateLessThan(Date value) {
            addCriterion("SEND_DATE <", value, "sendDate");
            return this;
        }
    }
}
