/*
 * Query example for departments with conditions on code, name pattern, enable flag and parent id.
 * Conditions in one Criteria are ANDed, and separate Criteria added through or() are ORed.
 */
package com.selbelor.base.company.entity;

import com.selbelor.base.core.entity.BaseExample;

public class DepartmentExample extends BaseExample<DepartmentExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andDepartmentCodeEqualTo(String value) {
            addCriterion("DEPARTMENT_CODE =", value, "departmentCode");
            return this;
        }

        /**
         * The value reaches SQL LIKE unchanged, so callers add any % wildcards themselves: "IT"
         * matches only a name equal to IT, while "%IT%" matches any name containing it.
         */
        public Criteria andDepartmentNameLike(String value) {
            addCriterion("DEPARTMENT_NAME like", value, "departmentName");
            return this;
        }

        public Criteria andIsEnableEqualTo(Integer value) {
            addCriterion("IS_ENABLE =", value, "isEnable");
            return this;
        }

        public Criteria andParentIdEqualTo(String value) {
            addCriterion("PARENT_ID =", value, "parentId");
            return this;
        }
    }
}
