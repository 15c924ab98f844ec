/*
 * Query filter for template items; its single condition selects the items of one KPI template, as
 * KpiFormService.queryKpiTemplateItem needs.
 */
package com.selbelor.base.performance.entity;

import com.selbelor.base.core.entity.BaseExample;

public class KpiTemplateItemExample extends BaseExample<KpiTemplateItemExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andKpiTemplateIdEqualTo(String value) {
            addCriterion("KPI_TEMPLATE_ID =", value, "kpiTemplateId");
            return this;
        }
    }
}
