/*
 * Gives CompanyStatusChangeLogService its example type, whose Criteria adds no conditions beyond
 * those it inherits.
 */
package com.selbelor.base.certification.rolechange.entity;

import com.selbelor.base.core.entity.BaseExample;

public class CompanyStatusChangeLogExample extends BaseExample<CompanyStatusChangeLogExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
    }
}
