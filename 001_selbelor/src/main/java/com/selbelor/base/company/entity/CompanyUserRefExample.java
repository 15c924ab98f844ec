/*
 * Query example for CompanyUserRef rows whose criteria add equality tests on the company and user
 * id columns; each throws a RuntimeException if given a null value.
 */
package com.selbelor.base.company.entity;

import com.selbelor.base.core.entity.BaseExample;

public class CompanyUserRefExample extends BaseExample<CompanyUserRefExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        /**
         * Returns this so conditions chain, all ANDed within one group.
         */
        public Criteria andCompanyIdEqualTo(String value) {
            addCriterion("COMPANY_ID =", value, "companyId");
            return this;
        }

        public Criteria andUserIdEqualTo(String value) {
            addCriterion("USER_ID =", value, "userId");
            return this;
        }
    }
}
