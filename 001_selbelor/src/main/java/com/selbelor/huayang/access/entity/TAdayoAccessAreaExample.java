/*
 * Builds query conditions for access area rows by id list, by the JUDGE_ENABLE flag, and by LOGGR
 * as one value or a list. Each method adds one condition and returns the same Criteria so calls
 * chain.
 */
package com.selbelor.huayang.access.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class TAdayoAccessAreaExample extends BaseExample<TAdayoAccessAreaExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }

        public Criteria andJudgeEnableEqualTo(Integer value) {
            addCriterion("JUDGE_ENABLE =", value, "judgeEnable");
            return this;
        }

        public Criteria andLoggrEqualTo(String value) {
            addCriterion("LOGGR =", value, "loggr");
            return this;
        }

        /**
         * The IN form of the LOGGR match, which takes several values at once.
         */
        public Criteria andLoggrIn(List<String> values) {
            addCriterion("LOGGR in", values, "loggr");
            return this;
        }
    }
}
