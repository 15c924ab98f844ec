/*
 * Builds query conditions for user-role links by role id or user id; using both selects one
 * specific link.
 */
package com.selbelor.base.auth.entity;

import com.selbelor.base.core.entity.BaseExample;

public class UserRoleExample extends BaseExample<UserRoleExample.Criteria> {

    /**
     * Supplies this Criteria type to the base class.
     */
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andRoleIdEqualTo(String value) {
            addCriterion("ROLE_ID =", value, "roleId");
            return this;
        }

        public Criteria andUserIdEqualTo(String value) {
            addCriterion("USER_ID =", value, "userId");
            return this;
        }
    }
}
