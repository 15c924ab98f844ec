/*
 * Builds query conditions for role rights by key id, role id, a list of role ids or type.
 * Combining andRoleIdIn with andTypeEqualTo selects the rights of several roles for one kind of
 * item.
 */
package com.selbelor.base.auth.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class RoleRightExample extends BaseExample<RoleRightExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andKeyIdEqualTo(String value) {
            addCriterion("KEY_ID =", value, "keyId");
            return this;
        }

        public Criteria andRoleIdEqualTo(String value) {
            addCriterion("ROLE_ID =", value, "roleId");
            return this;
        }

        /**
         * Takes a list of role ids such as the one SpringSecurityUtils.getLoginUserRoleIdList
         * returns.
         */
        public Criteria andRoleIdIn(List<String> values) {
            addCriterion("ROLE_ID in", values, "roleId");
            return this;
        }

        public Criteria andTypeEqualTo(String value) {
            addCriterion("TYPE =", value, "type");
            return this;
        }
    }
}
