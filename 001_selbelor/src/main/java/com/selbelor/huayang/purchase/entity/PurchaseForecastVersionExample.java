/*
 * Builds filters for version entries by supplier code alone, either one code or a list. Each
 * method adds one column test and returns the same Criteria.
 */
package com.selbelor.huayang.purchase.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class PurchaseForecastVersionExample extends BaseExample<PurchaseForecastVersionExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andSupCompanyCodeEqualTo(String value) {
            addCriterion("SUP_COMPANY_CODE =", value, "supCompanyCode");
            return this;
        }

        public Criteria andSupCompanyCodeIn(List<String> values) {
            addCriterion("SUP_COMPANY_CODE in", values, "supCompanyCode");
            return this;
        }
    }
}
