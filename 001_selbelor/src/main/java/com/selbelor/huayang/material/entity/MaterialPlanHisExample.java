/*
 * Builds query filters for plan history rows, with the same columns and operators as the live plan
 * example. Each Criteria method hands addCriterion a column-and-operator fragment, the value and a
 * property name, then returns this so that calls chain. The fragments contain no values; each
 * value is passed separately. Only the listed tests exist, so filtering on any other column needs
 * a new method with its own fragment.
 */
package com.selbelor.huayang.material.entity;

import com.selbelor.base.core.entity.BaseExample;
import java.util.Date;
import java.util.List;

public class MaterialPlanHisExample extends BaseExample<MaterialPlanHisExample.Criteria> {
    /**
     * Creates a new Criteria on every call; separate criteria share nothing.
     */
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    /**
     * Each method adds one condition and returns this for chaining.
     */
    public static class Criteria extends BaseExample.GeneratedCriteria {
        /**
         * Passes the list itself as the value of the in test.
         */
        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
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

        public Criteria andSupCompanyIdEqualTo(String value) {
            addCriterion("SUP_COMPANY_ID =", value, "supCompanyId");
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

        public Criteria andMaterialIdEqualTo(String value) {
            addCriterion("MATERIAL_ID =", value, "materialId");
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

        public Criteria andIsJitEqualTo(Integer value) {
            addCriterion("IS_JIT =", value, "isJit");
            return this;
        }

        public Criteria andPlanDateEqualTo(Date value) {
            addCriterion("PLAN_DATE =", value, "planDate");
            return this;
        }

        public Criteria andPlanDateIn(List<Date> values) {
            addCriterion("PLAN_DATE in", values, "planDate");
            return this;
        }

        public Criteria andPlanDateGreaterThanOrEqualTo(Date value) {
            addCriterion("PLAN_DATE >=", value, "planDate");
            return this;
        }

        /**
         * The upper bound is exclusive: combined with the >= bound, the 1st to the 8th selects
         * dates from the 1st up to but not including the 8th, so back-to-back ranges never count a
         * date twice.
         */
        public Criteria andPlanDateLessThan(Date value) {
            addCriterion("PLAN_DATE <", value, "planDate");
            return this;
        }

        public Criteria andStatusEqualTo(Integer value) {
            addCriterion("STATUS =", value, "status");
            return this;
        }

        /**
         * SQL's <> and not in both reject NULL, so history rows with no STATUS fall out of these
         * filters.
         */
        public Criteria andStatusNotEqualTo(Integer value) {
            addCriterion("STATUS <>", value, "status");
            return this;
        }

        public Criteria andStatusIn(List<Integer> values) {
            addCriterion("STATUS in", values, "status");
            return this;
        }

        public Criteria andStatusNotIn(List<Integer> values) {
            addCriterion("STATUS not in", values, "status");
            return this;
        }

        public Criteria andSendStatusEqualTo(Integer value) {
            addCriterion("SEND_STATUS =", value, "sendStatus");
            return this;
        }

        public Criteria andPlanVersionEqualTo(String value) {
            addCriterion("PLAN_VERSION =", value, "planVersion");
            return this;
        }

        /**
         * Like the status test, this drops rows whose PLAN_VERSION is NULL as well as those equal
         * to the value.
         */
        public Criteria andPlanVersionNotEqualTo(String value) {
            addCriterion("PLAN_VERSION <>", value, "planVersion");
            return this;
        }

        /**
         * Needs no value, so the one-argument addCriterion is used.
         */
        public Criteria andPlanVersionIsNotNull() {
            addCriterion("PLAN_VERSION is not null");
            return this;
        }

        public Criteria andIsEnabledEqualTo(Integer value) {
            addCriterion("IS_ENABLED =", value, "isEnabled");
            return this;
        }
    }
}
