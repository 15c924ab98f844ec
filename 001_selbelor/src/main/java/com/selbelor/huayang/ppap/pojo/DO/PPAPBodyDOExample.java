/*
 * Builds conditions on PPAP body rows by HEAD_ID, IS_SEND and OPERATORABLE, each method returning
 * the same Criteria for chaining.
 */
package com.selbelor.huayang.ppap.pojo.DO;

import com.selbelor.base.core.entity.BaseExample;

public class PPAPBodyDOExample extends BaseExample<PPAPBodyDOExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andHeadIdEqualTo(String value) {
            addCriterion("HEAD_ID =", value, "headId");
            return this;
        }

        public Criteria andIsSendEqualTo(Long value) {
            addCriterion("IS_SEND =", value, "isSend");
            return this;
        }

        public Criteria andOperatorableEqualTo(Long value) {
            addCriterion("OPERATORABLE =", value, "operatorable");
            return this;
        }

        /**
         * The equal and not-equal forms split rows by one Long value, e.g. 1 versus not 1; rows
         * whose OPERATORABLE is null match neither, since SQL comparisons with null are never
         * true.
         */
        public Criteria andOperatorableNotEqualTo(Long value) {
            addCriterion("OPERATORABLE <>", value, "operatorable");
            return this;
        }
    }
}
