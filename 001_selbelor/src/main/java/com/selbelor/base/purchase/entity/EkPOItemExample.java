/*
 * Builds equality filters on the EBELN and EBELP columns for EkPOItem queries, chaining through
 * the returned Criteria.
 */
package com.selbelor.base.purchase.entity;

import com.selbelor.base.core.entity.BaseExample;

public class EkPOItemExample extends BaseExample<EkPOItemExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andEbelnEqualTo(String value) {
            addCriterion("EBELN =", value, "ebeln");
            return this;
        }

        public Criteria andEbelpEqualTo(String value) {
            addCriterion("EBELP =", value, "ebelp");
            return this;
        }
    }
}
