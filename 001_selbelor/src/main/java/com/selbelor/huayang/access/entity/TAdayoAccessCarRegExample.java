/*
 * Builds query conditions for car registration rows by company code or by a list of ids. Both
 * methods add one condition and return the same Criteria, so
 * andCompanyCodeEqualTo(code).andIdIn(ids) can be chained.
 */
package com.selbelor.huayang.access.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class TAdayoAccessCarRegExample extends BaseExample<TAdayoAccessCarRegExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andCompanyCodeEqualTo(String value) {
            addCriterion("COMPANY_CODE =", value, "companyCode");
            return this;
        }

        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }
    }
}
