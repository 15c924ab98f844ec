/*
 * Builds template query conditions that chain through return this: an equal-to test on edition and
 * a null test on parentId.
 */
package com.selbelor.base.performance.entity;

import com.selbelor.base.core.entity.BaseExample;

public class AssessmentTemExample extends BaseExample<AssessmentTemExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andAssessmentEditionEqualTo(String value) {
            addCriterion("ASSESSMENT_EDITION =", value, "assessmentEdition");
            return this;
        }

        public Criteria andParentIdIsNull() {
            addCriterion("PARENT_ID is null");
            return this;
        }
    }
}
