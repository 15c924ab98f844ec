/*
 * Builds filters for supply history rows by material codes, plan version, project and supplier
 * code. Each method adds one column test and returns the same Criteria, so one version's rows for
 * a supplier and project can be picked.
 */
package com.selbelor.huayang.purchase.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class PurchaseForecastSupHisExample extends BaseExample<PurchaseForecastSupHisExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andMaterialCodeIn(List<String> values) {
            addCriterion("MATERIAL_CODE in", values, "materialCode");
            return this;
        }

        /**
         * An exact match; this class has no demand-date test.
         */
        public Criteria andPlanVersionEqualTo(String value) {
            addCriterion("PLAN_VERSION =", value, "planVersion");
            return this;
        }

        public Criteria andProjectIdEqualTo(String value) {
            addCriterion("PROJECT_ID =", value, "projectId");
            return this;
        }

        public Criteria andSupCompanyCodeEqualTo(String value) {
            addCriterion("SUP_COMPANY_CODE =", value, "supCompanyCode");
            return this;
        }
    }
}
