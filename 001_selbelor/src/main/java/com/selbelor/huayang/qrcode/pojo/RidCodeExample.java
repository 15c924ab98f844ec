/*
 * Selects RidCode rows by company SRM code; the single Criteria method adds "COMPANY_SRM_CODE ="
 * with the value and returns itself for chaining.
 */
package com.selbelor.huayang.qrcode.pojo;

import com.selbelor.base.core.entity.BaseExample;

public class RidCodeExample extends BaseExample<RidCodeExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andCompanySrmCodeEqualTo(String value) {
            addCriterion("COMPANY_SRM_CODE =", value, "companySrmCode");
            return this;
        }
    }
}
