/*
 * Query builder for the create-delivery-config table whose criteria can test only COMPANY_CODE:
 * null, not null, equal to one value, or in a list. Each method appends one condition and returns
 * the same Criteria, so calls chain into an AND of conditions.
 */
package com.selbelor.huayang.include.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class TAdayoCreateDeliveryConfigExample extends BaseExample<TAdayoCreateDeliveryConfigExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andCompanyCodeIsNull() {
            addCriterion("COMPANY_CODE is null");
            return this;
        }

        public Criteria andCompanyCodeIsNotNull() {
            addCriterion("COMPANY_CODE is not null");
            return this;
        }

        public Criteria andCompanyCodeEqualTo(String value) {
            addCriterion("COMPANY_CODE =", value, "companyCode");
            return this;
        }

        public Criteria andCompanyCodeIn(List<String> values) {
            addCriterion("COMPANY_CODE in", values, "companyCode");
            return this;
        }
    }
}
