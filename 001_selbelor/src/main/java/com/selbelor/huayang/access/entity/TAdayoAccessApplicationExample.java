/*
 * Builds query conditions for access application rows. createCriteriaInternal supplies this file's
 * Criteria, whose methods each add one column condition and return the same instance, so calls
 * chain, as in andStatusEqualTo(1).andCompanyCodeEqualTo(code).
 */
package com.selbelor.huayang.access.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class TAdayoAccessApplicationExample extends BaseExample<TAdayoAccessApplicationExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andChangeStatusEqualTo(Integer value) {
            addCriterion("CHANGE_STATUS =", value, "changeStatus");
            return this;
        }

        public Criteria andCompanyCodeEqualTo(String value) {
            addCriterion("COMPANY_CODE =", value, "companyCode");
            return this;
        }

        /**
         * Passes the whole list as one IN condition on the ID column.
         */
        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }

        public Criteria andStatusEqualTo(Integer value) {
            addCriterion("STATUS =", value, "status");
            return this;
        }
    }
}
