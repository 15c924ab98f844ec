/*
 * Gives BaseExample a Criteria for patent queries. The Criteria adds no column filters beyond
 * those it inherits.
 */
package com.selbelor.base.certification.patents.entity;

import com.selbelor.base.core.entity.BaseExample;

public class CompanyPatentsExample extends BaseExample<CompanyPatentsExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
    }
}
