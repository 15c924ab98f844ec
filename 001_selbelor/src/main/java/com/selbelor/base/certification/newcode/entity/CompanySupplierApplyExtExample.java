/*
 * Gives BaseExample a Criteria for CompanySupplierApplyExt queries. The Criteria adds no column
 * conditions beyond those it inherits.
 */
package com.selbelor.base.certification.newcode.entity;

import com.selbelor.base.core.entity.BaseExample;

public class CompanySupplierApplyExtExample extends BaseExample<CompanySupplierApplyExtExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
    }
}
