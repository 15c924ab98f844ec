/*
 * Builds query conditions on process steps by enable flag and process version, each method adding
 * one condition through addCriterion and returning this so calls chain, as in
 * andProcessVersionEqualTo(v).andIsEnableEqualTo(f).
 */
package com.selbelor.huayang.apqp.pojo.DO;

import com.selbelor.base.core.entity.BaseExample;

public class APQPProcessConfDOExample extends BaseExample<APQPProcessConfDOExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andIsEnableEqualTo(short value) {
            addCriterion("IS_ENABLE =", value, "isEnable");
            return this;
        }

        public Criteria andProcessVersionEqualTo(String value) {
            addCriterion("PROCESS_VERSION =", value, "processVersion");
            return this;
        }
    }
}
