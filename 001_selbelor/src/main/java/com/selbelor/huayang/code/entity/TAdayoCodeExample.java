/*
 * Builds query conditions on issued codes: each and-method adds one equality on CODE_TYPE or
 * CODE_NUMBER and returns the same Criteria, so a caller can chain both to match one number within
 * one type.
 */
package com.selbelor.huayang.code.entity;

import com.selbelor.base.core.entity.BaseExample;

public class TAdayoCodeExample extends BaseExample<TAdayoCodeExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andCodeTypeEqualTo(String value) {
            addCriterion("CODE_TYPE =", value, "codeType");
            return this;
        }

        public Criteria andCodeNumberEqualTo(String value) {
            // Used together with andCodeTypeEqualTo, this finds whether a number was already
            // issued for that type.
            addCriterion("CODE_NUMBER =", value, "codeNumber");
            return this;
        }
    }
}
