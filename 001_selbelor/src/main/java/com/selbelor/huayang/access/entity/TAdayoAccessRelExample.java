/*
 * Query-condition builder for a relation table: BaseExample asks createCriteriaInternal for a new
 * Criteria, and its methods add column conditions.
 */
package com.selbelor.huayang.access.entity;

import com.selbelor.base.core.entity.BaseExample;

public class TAdayoAccessRelExample extends BaseExample<TAdayoAccessRelExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andAccessCollectionIdEqualTo(String value) {
            // The column name and its operator travel as one SQL fragment, so the operator must
            // stay inside the string.
            addCriterion("ACCESS_COLLECTION_ID =", value, "accessCollectionId");
            return this;
        }
    }
}
