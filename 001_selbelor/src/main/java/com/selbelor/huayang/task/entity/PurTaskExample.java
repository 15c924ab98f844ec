/*
 * Query conditions for tasks: restrict them to a purchasing company, a supplier, a set of IDs or a
 * set of confirm states. Each method returns the same Criteria, so conditions chain into one
 * combined filter.
 */
package com.selbelor.huayang.task.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class PurTaskExample extends BaseExample<PurTaskExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andPurCompanyIdEqualTo(String value) {
            addCriterion("PUR_COMPANY_ID =", value, "purCompanyId");
            return this;
        }

        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }

        public Criteria andSupCompanyIdEqualTo(String value) {
            addCriterion("SUP_COMPANY_ID =", value, "supCompanyId");
            return this;
        }

        /**
         * Pass a list of state codes to select tasks in any of those states.
         */
        public Criteria andConfirmStateIn(List<String> values) {
            addCriterion("CONFIRM_STATE in", values, "confirmState");
            return this;
        }
    }
}
