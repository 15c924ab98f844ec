/*
 * Builds query conditions on order lines; andHeadIdIn passes a list of head ids to "HEAD_ID in" so
 * the lines of many orders load in one query.
 */
package com.selbelor.huayang.assistorder.pojo.DO;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class AssistOrderBodyDoExample extends BaseExample<AssistOrderBodyDoExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andHeadIdIn(List<String> values) {
            addCriterion("HEAD_ID in", values, "headId");
            return this;
        }
    }
}
