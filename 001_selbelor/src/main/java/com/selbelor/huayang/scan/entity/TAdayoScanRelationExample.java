/*
 * Selects user-permission links by one user, a list of users or a list of permissions; each method
 * adds one condition and returns itself for chaining.
 */
package com.selbelor.huayang.scan.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class TAdayoScanRelationExample extends BaseExample<TAdayoScanRelationExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andUserIdEqualTo(String value) {
            addCriterion("USER_ID =", value, "userId");
            return this;
        }

        /**
         * Passing two user ids returns the links of both users in one query; andPermissionIdIn
         * likewise gathers every user who holds any of the listed permissions.
         */
        public Criteria andUserIdIn(List<String> values) {
            addCriterion("USER_ID in", values, "userId");
            return this;
        }

        public Criteria andPermissionIdIn(List<String> values) {
            addCriterion("PERMISSION_ID in", values, "permissionId");
            return this;
        }
    }
}
