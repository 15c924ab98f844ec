/*
 * Builds query conditions on address nodes by id or by parent id; each Criteria method hands the
 * column with its operator, the value and the property name to addCriterion and returns itself so
 * calls chain.
 */
package com.selbelor.huayang.address.pojo;

import com.selbelor.base.core.entity.BaseExample;

public class AddressConfigExample extends BaseExample<AddressConfigExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andIdEqualTo(String value) {
            addCriterion("ID =", value, "id");
            return this;
        }

        public Criteria andPidEqualTo(String value) {
            addCriterion("PID =", value, "pid");
            return this;
        }
    }
}
