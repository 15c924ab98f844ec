/*
 * Builds query conditions on message config rows, filtering by business type and by the enabled
 * flag; each call adds one condition and returns the same Criteria.
 */
package com.selbelor.base.msg.common.entity;

import com.selbelor.base.core.entity.BaseExample;

public class MsgConfigExample extends BaseExample<MsgConfigExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andBusinessTypeEqualTo(String value) {
            addCriterion("BUSINESS_TYPE =", value, "businessType");
            return this;
        }

        public Criteria andIsEnableEqualTo(Integer value) {
            addCriterion("IS_ENABLE =", value, "isEnable");
            return this;
        }
    }
}
