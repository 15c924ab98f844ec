/*
 * Builds query conditions on loss bills; each method hands a column-and-operator fragment, the
 * value and the property name to the inherited addCriterion and returns this for chaining.
 */
package com.selbelor.huayang.loss.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class TAdayoMatlossRelExample extends BaseExample<TAdayoMatlossRelExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andBillNoEqualTo(String value) {
            addCriterion("BILL_NO =", value, "billNo");
            return this;
        }

        public Criteria andJudgeEnableEqualTo(Integer value) {
            addCriterion("JUDGE_ENABLE =", value, "judgeEnable");
            return this;
        }

        public Criteria andCompanySrmCodeEqualTo(String value) {
            addCriterion("COMPANY_SRM_CODE =", value, "companySrmCode");
            return this;
        }

        /**
         * Takes String status codes, the same form as MatlossRelEnum.getValue, and leaves out
         * bills whose STATUS is any of them.
         */
        public Criteria andStatusNotIn(List<String> values) {
            addCriterion("STATUS not in", values, "status");
            return this;
        }
    }
}
