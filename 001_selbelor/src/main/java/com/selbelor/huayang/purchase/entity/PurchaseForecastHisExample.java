/*
 * Builds filters for forecast history rows by demand date from a start, material codes, plan
 * version, project, buying company and supplier code. Each method adds one column test and returns
 * the same Criteria for chaining.
 */
package com.selbelor.huayang.purchase.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.Date;
import java.util.List;

public class PurchaseForecastHisExample extends BaseExample<PurchaseForecastHisExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andDemandDateGreaterThanOrEqualTo(Date value) {
            addCriterion("DEMAND_DATE >=", value, "demandDate");
            return this;
        }

        public Criteria andMaterialCodeIn(List<String> values) {
            addCriterion("MATERIAL_CODE in", values, "materialCode");
            return this;
        }

        /**
         * Equality only, so a query reads the history of one plan version; unlike the live
         * forecast criteria there is no <> or IS NOT NULL test here.
         */
        public Criteria andPlanVersionEqualTo(String value) {
            addCriterion("PLAN_VERSION =", value, "planVersion");
            return this;
        }

        public Criteria andProjectIdEqualTo(String value) {
            addCriterion("PROJECT_ID =", value, "projectId");
            return this;
        }

        public Criteria andPurCompanyIdEqualTo(String value) {
            addCriterion("PUR_COMPANY_ID =", value, "purCompanyId");
            return this;
        }

        public Criteria andSupCompanyCodeEqualTo(String value) {
            addCriterion("SUP_COMPANY_CODE =", value, "supCompanyCode");
            return this;
        }
    }
}
