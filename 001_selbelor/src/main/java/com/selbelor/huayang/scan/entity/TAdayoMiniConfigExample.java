/*
 * Looks up mini-program settings by key.
 */
package com.selbelor.huayang.scan.entity;

import com.selbelor.base.core.entity.BaseExample;

public class TAdayoMiniConfigExample extends BaseExample<TAdayoMiniConfigExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andKeyEqualTo(String value) {
            // The column is quoted in backticks because KEY is a reserved word in MySQL and would
            // otherwise break the statement.
            addCriterion("`KEY` =", value, "key");
            return this;
        }
    }
}
