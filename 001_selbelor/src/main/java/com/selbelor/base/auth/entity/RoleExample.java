/*
 * Builds query conditions for roles by project id, by a missing project id, or by role code; each
 * method returns the same Criteria for chaining.
 */
package com.selbelor.base.auth.entity;

import com.selbelor.base.core.entity.BaseExample;

public class RoleExample extends BaseExample<RoleExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andProjectIdEqualTo(String value) {
            addCriterion("PROJECT_ID =", value, "projectId");
            return this;
        }

        /**
         * Adds a condition with no value, which selects the base-project roles whose project id is
         * null.
         */
        public Criteria andProjectIdIsNull() {
            addCriterion("PROJECT_ID is null");
            return this;
        }

        public Criteria andRoleCodeEqualTo(String value) {
            addCriterion("ROLE_CODE =", value, "roleCode");
            return this;
        }
    }
}
