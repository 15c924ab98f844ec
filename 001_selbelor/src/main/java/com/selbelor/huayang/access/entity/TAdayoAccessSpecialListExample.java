/*
 * Query-condition builder for the special-list table; each Criteria method appends one condition
 * and returns the same Criteria, so calls chain, as in
 * andCompanySrmCodeEqualTo(code).andIdCardEqualTo(card).
 */
package com.selbelor.huayang.access.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class TAdayoAccessSpecialListExample extends BaseExample<TAdayoAccessSpecialListExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andCompanySrmCodeEqualTo(String value) {
            addCriterion("COMPANY_SRM_CODE =", value, "companySrmCode");
            return this;
        }

        public Criteria andIdCardEqualTo(String value) {
            addCriterion("ID_CARD =", value, "idCard");
            return this;
        }

        /**
         * The whole list goes in as a single value behind the ID in fragment.
         */
        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }

        public Criteria andNameEqualTo(String value) {
            addCriterion("NAME =", value, "name");
            return this;
        }
    }
}
