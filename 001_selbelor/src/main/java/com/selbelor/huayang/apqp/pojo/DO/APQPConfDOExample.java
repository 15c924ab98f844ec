/*
 * Builds query conditions on configured outputs by enable flag, process id, process name or
 * process version, each method adding one column-and-operator condition through addCriterion and
 * returning this to chain.
 */
package com.selbelor.huayang.apqp.pojo.DO;

import com.selbelor.base.core.entity.BaseExample;

public class APQPConfDOExample extends BaseExample<APQPConfDOExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        /**
         * Takes a primitive short, so a null flag cannot be passed in, and under SQL "=" rows with
         * a null IS_ENABLE never match.
         */
        public Criteria andIsEnableEqualTo(short value) {
            addCriterion("IS_ENABLE =", value, "isEnable");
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

        public Criteria andProcessVersionEqualTo(String value) {
            addCriterion("PROCESS_VERSION =", value, "processVersion");
            return this;
        }
    }
}
