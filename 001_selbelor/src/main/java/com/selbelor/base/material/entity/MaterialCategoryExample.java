/*
 * Builds query conditions for material categories. createCriteriaInternal supplies the typed
 * Criteria, and each Criteria method adds one column condition and returns the same object, so
 * calls chain, as in andProjectIdEqualTo(p).andCategoryCodeEqualTo(c).
 */
package com.selbelor.base.material.entity;

import com.selbelor.base.core.entity.BaseExample;

public class MaterialCategoryExample extends BaseExample<MaterialCategoryExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andProjectIdEqualTo(String value) {
            // The column name and operator go in the condition text, while the value is passed as
            // a separate argument.
            addCriterion("PROJECT_ID =", value, "projectId");
            return this;
        }

        public Criteria andCompanyIdEqualTo(String value) {
            addCriterion("COMPANY_ID =", value, "companyId");
            return this;
        }

        public Criteria andCategoryCodeEqualTo(String value) {
            addCriterion("CATEGORY_CODE =", value, "categoryCode");
            return this;
        }
    }
}
