/*
 * Filters harmful report heads by a list of ids or by an exact project name. Each method passes
 * its SQL fragment to the inherited addCriterion and returns the same Criteria for chaining.
 */
package com.selbelor.huayang.harmfulReport.entity;

import com.selbelor.base.core.entity.BaseExample;
import java.util.List;

public class TAdayoHarmfulReportHeadExample extends BaseExample<TAdayoHarmfulReportHeadExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andIdIn(List<String> value) {
            addCriterion("ID in", value, "id");
            return this;
        }

        public Criteria andProjectNameEqualTo(String value) {
            addCriterion("PROJECT_NAME =", value, "projectName");
            return this;
        }
    }
}
