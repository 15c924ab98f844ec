/*
 * Builds query conditions for FourMCN configuration entries by isEnable only. The method adds the
 * condition and returns the Criteria.
 */
package com.selbelor.huayang.fourMCN.pojo;

import com.selbelor.base.core.entity.BaseExample;

public class FourMCNConfExample extends BaseExample<FourMCNConfExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andIsEnableEqualTo(Long value) {
            addCriterion("IS_ENABLE =", value, "isEnable");
            return this;
        }
    }
}
