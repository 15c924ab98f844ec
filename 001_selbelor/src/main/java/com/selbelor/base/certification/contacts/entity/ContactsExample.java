/*
 * Builds filters for contact queries. BaseExample gets a fresh Criteria from
 * createCriteriaInternal. Each Criteria method adds one condition from its SQL fragment, value and
 * property name, then returns the same Criteria so calls can be chained.
 */
package com.selbelor.base.certification.contacts.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class ContactsExample extends BaseExample<ContactsExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andIsEnableEqualTo(Integer value) {
            addCriterion("IS_ENABLE =", value, "isEnable");
            return this;
        }

        public Criteria andPostIn(List<String> values) {
            addCriterion("POST in", values, "post");
            return this;
        }

        public Criteria andSupCompanyIdEqualTo(String value) {
            addCriterion("SUP_COMPANY_ID =", value, "supCompanyId");
            return this;
        }

        /**
         * An IN condition: it matches contacts whose supplier id is any id in the list.
         */
        public Criteria andSupCompanyIdIn(List<String> values) {
            addCriterion("SUP_COMPANY_ID in", values, "supCompanyId");
            return this;
        }
    }
}
