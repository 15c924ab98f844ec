/*
 * Builds query conditions for TAdayoFieldSelect rows; each Criteria method adds one column
 * equality and returns the same Criteria so calls chain.
 */
package com.selbelor.huayang.fieldConf.entity;

import com.selbelor.base.core.entity.BaseExample;

public class TAdayoFieldSelectExample extends BaseExample<TAdayoFieldSelectExample.Criteria> {

    /**
     * Hands the base example this file's Criteria so the criteria it creates have the methods
     * below.
     */
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * Pair with andFieldKeyEqualTo to pin the option of one field.
         */
        public Criteria andFieldCodeEqualTo(String value) {
            addCriterion("FIELD_CODE =", value, "fieldCode");
            return this;
        }

        public Criteria andFieldKeyEqualTo(String value) {
            addCriterion("FIELD_KEY =", value, "fieldKey");
            return this;
        }

        public Criteria andJudgeEnableEqualTo(String value) {
            addCriterion("JUDGE_ENABLE =", value, "judgeEnable");
            return this;
        }
    }
}
