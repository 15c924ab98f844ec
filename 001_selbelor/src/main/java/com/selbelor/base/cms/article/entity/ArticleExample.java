/*
 * Supplies BaseExample with fresh Criteria objects. andIdEqualTo appends an "ID =" condition with
 * the given value and the property name id, and returns the same Criteria so that calls chain.
 */
package com.selbelor.base.cms.article.entity;

import com.selbelor.base.core.entity.BaseExample;

public class ArticleExample extends BaseExample<ArticleExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andIdEqualTo(String value) {
            addCriterion("ID =", value, "id");
            return this;
        }
    }
}
