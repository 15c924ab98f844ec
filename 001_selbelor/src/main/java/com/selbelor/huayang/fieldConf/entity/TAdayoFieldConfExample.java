package com.selbelor.huayang.fieldConf.entity;

import com.selbelor.base.core.entity.BaseExample;

/**
 * Builds query conditions for TAdayoFieldConf rows; each Criteria method adds one column equality
 * and returns the same Criteria so calls chain.
 */
public class TAdayoFieldConfExample extends BaseExample<TAdayoFieldConfExample.Criteria> {

    /**
     * Hands the base example this file's Criteria, so the criteria it creates carry the
     * field-specific methods.
     */
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andDataTypeEqualTo(String value) {
            addCriterion("DATA_TYPE =", value, "dataType");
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
