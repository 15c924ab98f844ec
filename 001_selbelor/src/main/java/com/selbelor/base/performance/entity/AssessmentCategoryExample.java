/*
 * Builds query conditions on assessment categories. Each Criteria method passes a SQL fragment,
 * the column plus its operator, to addCriterion, along with the value and the property name, and
 * returns this so that calls chain. createCriteriaInternal supplies this file's Criteria type.
 */
package com.selbelor.base.performance.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class AssessmentCategoryExample extends BaseExample<AssessmentCategoryExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andCategoryCodeEqualTo(String value) {
            addCriterion("CATEGORY_CODE =", value, "categoryCode");
            return this;
        }

        public Criteria andCategoryNameEqualTo(String value) {
            addCriterion("CATEGORY_NAME =", value, "categoryName");
            return this;
        }

        /**
         * The whole list is one value for the "in" condition, so one call selects the children of
         * several parents.
         */
        public Criteria andParentIdIn(List<String> values) {
            addCriterion("PARENT_ID in", values, "parentId");
            return this;
        }

        public Criteria andParentIdIsNotNull() {
            addCriterion("PARENT_ID is not null");
            return this;
        }

        public Criteria andParentIdIsNull() {
            addCriterion("PARENT_ID is null");
            return this;
        }
    }
}
