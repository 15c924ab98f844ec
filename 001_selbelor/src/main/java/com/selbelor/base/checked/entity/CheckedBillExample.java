/*
 * Builds query conditions for checked bills. A caller takes a Criteria from the BaseExample and
 * chains the and... methods. Each records one column condition through addCriterion and returns
 * the same Criteria.
 */
package com.selbelor.base.checked.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class CheckedBillExample extends BaseExample<CheckedBillExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        // BaseExample calls this hook for new criteria; returning this Criteria gives callers the
        // typed methods below.
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andConfirmStatusEqualTo(Integer value) {
            addCriterion("CONFIRM_STATUS =", value, "confirmStatus");
            return this;
        }

        public Criteria andEndTimeIsNotNull() {
            addCriterion("END_TIME is not null");
            return this;
        }

        /**
         * Selects several bills by id in one in condition rather than one query per id.
         */
        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }

        public Criteria andIsEnableEqualTo(Integer value) {
            addCriterion("IS_ENABLE =", value, "isEnable");
            return this;
        }

        public Criteria andProjectIdEqualTo(String value) {
            addCriterion("PROJECT_ID =", value, "projectId");
            return this;
        }

        public Criteria andSendStatusEqualTo(Integer value) {
            addCriterion("SEND_STATUS =", value, "sendStatus");
            return this;
        }

        /**
         * The in form takes bills in any of several send statuses; andSendStatusEqualTo handles a
         * single status.
         */
        public Criteria andSendStatusIn(List<Integer> values) {
            addCriterion("SEND_STATUS in", values, "sendStatus");
            return this;
        }

        public Criteria andSupCompanySapCodeEqualTo(String value) {
            addCriterion("SUP_COMPANY_SAP_CODE =", value, "supCompanySapCode");
            return this;
        }

        public Criteria andSupCompanySrmCodeEqualTo(String value) {
            addCriterion("SUP_COMPANY_SRM_CODE =", value, "supCompanySrmCode");
            return this;
        }

        public Criteria andSupCompanySrmCodeIn(List<String> values) {
            addCriterion("SUP_COMPANY_SRM_CODE in", values, "supCompanySrmCode");
            return this;
        }
    }
}
