/*
 * Selects access-control rows whose ADDRESS_CODE is in a given list, the only condition offered.
 * andAddressCodeIn returns the same Criteria so it can be chained.
 */
package com.selbelor.huayang.visitor.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class AccessControlExample extends BaseExample<AccessControlExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andAddressCodeIn(List<String> values) {
            addCriterion("ADDRESS_CODE in", values, "addressCode");
            return this;
        }
    }
}
