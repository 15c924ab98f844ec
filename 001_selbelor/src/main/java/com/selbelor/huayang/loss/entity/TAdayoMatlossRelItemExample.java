/*
 * Builds query conditions on loss-bill items; its one criterion filters on JUDGE_ENABLE and
 * returns this so further inherited criteria can chain.
 */
package com.selbelor.huayang.loss.entity;

import com.selbelor.base.core.entity.BaseExample;

public class TAdayoMatlossRelItemExample extends BaseExample<TAdayoMatlossRelItemExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andJudgeEnableEqualTo(Integer value) {
            addCriterion("JUDGE_ENABLE =", value, "judgeEnable");
            return this;
        }
    }
}
