/*
 * Builds query conditions on body rows by head id, process id or name, and the enable, send and
 * operatorable flags. Each method passes column-and-operator text, the value and the property name
 * to addCriterion and returns this for chaining.
 */
package com.selbelor.huayang.apqp.pojo.DO;

import com.selbelor.base.core.entity.BaseExample;

public class APQPBodyDOExample extends BaseExample<APQPBodyDOExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andHeadIdEqualTo(String value) {
            addCriterion("HEAD_ID =", value, "headId");
            return this;
        }

        public Criteria andIsEnableEqualTo(short value) {
            addCriterion("IS_ENABLE =", value, "isEnable");
            return this;
        }

        /**
         * Uses SQL "<>", which under standard SQL null handling does not match rows whose IS_SEND
         * is null, so those rows drop out of the result.
         */
        public Criteria andIsSendNotEqualTo(short value) {
            addCriterion("IS_SEND <>", value, "isSend");
            return this;
        }

        public Criteria andOperatorableEqualTo(short value) {
            addCriterion("OPERATORABLE =", value, "operatorable");
            return this;
        }

        /**
         * Paired with andOperatorableEqualTo; under the same null handling neither method selects
         * rows whose OPERATORABLE is null.
         */
        public Criteria andOperatorableNotEqualTo(short value) {
            addCriterion("OPERATORABLE <>", value, "operatorable");
            return this;
        }

        public Criteria andProcessIdEqualTo(String value) {
            addCriterion("PROCESS_ID =", value, "processId");
            return this;
        }

        public Criteria andProcessNameEqualTo(String value) {
            addCriterion("PROCESS_NAME =", value, "processName");
            return this;
        }
    }
}
