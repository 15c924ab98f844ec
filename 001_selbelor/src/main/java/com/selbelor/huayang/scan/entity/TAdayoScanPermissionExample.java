/*
 * Builds chained conditions on permissions by a list of ids, an excluded id or a code.
 */
package com.selbelor.huayang.scan.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class TAdayoScanPermissionExample extends BaseExample<TAdayoScanPermissionExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }

        /**
         * Combined with andPermissionCodeEqualTo, this finds another row using the same code while
         * skipping the row being edited, so an edit that keeps its own code is not counted as a
         * duplicate.
         */
        public Criteria andIdNotEqualTo(String value) {
            addCriterion("ID <>", value, "id");
            return this;
        }

        public Criteria andPermissionCodeEqualTo(String value) {
            addCriterion("PERMISSION_CODE =", value, "permissionCode");
            return this;
        }
    }
}
