/*
 * Builds query conditions on market returns by id or supplier SRM code; each method adds an
 * equality through the inherited addCriterion and returns this, so both can chain.
 */
package com.selbelor.huayang.marketReturn.entity;

import com.selbelor.base.core.entity.BaseExample;

public class TAdayoMarketReturnExample extends BaseExample<TAdayoMarketReturnExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andIdEqualTo(String value) {
            addCriterion("ID =", value, "id");
            return this;
        }

        public Criteria andSrmCodeEqualTo(String value) {
            addCriterion("SRM_CODE =", value, "srmCode");
            return this;
        }
    }
}
