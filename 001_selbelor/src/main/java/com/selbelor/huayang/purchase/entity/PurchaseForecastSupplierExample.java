/*
 * Builds filters for supplier reply records by demand date, material code (one or a list),
 * project, supplier code (one or a list), status and plan version. Each method adds one column
 * test and returns the same Criteria for chaining.
 */
package com.selbelor.huayang.purchase.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.Date;
import java.util.List;

public class PurchaseForecastSupplierExample extends BaseExample<PurchaseForecastSupplierExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andDemandDateEqualTo(Date value) {
            addCriterion("DEMAND_DATE =", value, "demandDate");
            return this;
        }

        public Criteria andMaterialCodeEqualTo(String value) {
            addCriterion("MATERIAL_CODE =", value, "materialCode");
            return this;
        }

        public Criteria andMaterialCodeIn(List<String> values) {
            addCriterion("MATERIAL_CODE in", values, "materialCode");
            return this;
        }

        /**
         * Adds the text alone with no bound value, keeping rows that have any plan version.
         */
        public Criteria andPlanVersionIsNotNull() {
            addCriterion("PLAN_VERSION is not null");
            return this;
        }

        public Criteria andProjectIdEqualTo(String value) {
            addCriterion("PROJECT_ID =", value, "projectId");
            return this;
        }

        public Criteria andStatusNotEqualTo(Integer value) {
            addCriterion("STATUS <>", value, "status");
            return this;
        }

        /**
         * In SQL, NOT IN and <> are not true when STATUS is null, so rows without a status are
         * left out by both status tests.
         */
        public Criteria andStatusNotIn(List<Integer> values) {
            addCriterion("STATUS not in", values, "status");
            return this;
        }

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
