/*
 * Query conditions for scan users: each Criteria method adds one condition on a column and returns
 * the same Criteria, so calls chain, e.g. andIdIn(ids).andUserNameEqualTo(name).
 */
package com.selbelor.huayang.scan.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class TAdayoScanUserExample extends BaseExample<TAdayoScanUserExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andIdIn(List<String> values) {
            // The operator is part of the column text, so the whole list is matched with IN.
            addCriterion("ID in", values, "id");
            return this;
        }

        public Criteria andUserNameEqualTo(String value) {
            addCriterion("USER_NAME =", value, "userName");
            return this;
        }
    }
}
