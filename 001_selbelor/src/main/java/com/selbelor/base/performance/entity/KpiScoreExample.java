/*
 * Query filter for score rows by project code, supplier SAP code and template code, each matched
 * exactly; each method returns the Criteria for chaining.
 */
package com.selbelor.base.performance.entity;

import com.selbelor.base.core.entity.BaseExample;

public class KpiScoreExample extends BaseExample<KpiScoreExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        /**
         * Chained with the other two conditions, this narrows the query to one supplier's score on
         * one project of one template.
         */
        public Criteria andProjectCodeEqualTo(String value) {
            addCriterion("PROJECT_CODE =", value, "projectCode");
            return this;
        }

        public Criteria andSupCompanySapCodeEqualTo(String value) {
            addCriterion("SUP_COMPANY_SAP_CODE =", value, "supCompanySapCode");
            return this;
        }

        public Criteria andTemplateCodeEqualTo(String value) {
            addCriterion("TEMPLATE_CODE =", value, "templateCode");
            return this;
        }
    }
}
