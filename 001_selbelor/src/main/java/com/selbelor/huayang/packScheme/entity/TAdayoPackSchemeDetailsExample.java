/*
 * Builds conditions on packing material lines by scheme number and version; each method adds one
 * condition and returns the same Criteria so calls chain.
 */
package com.selbelor.huayang.packScheme.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class TAdayoPackSchemeDetailsExample extends BaseExample<TAdayoPackSchemeDetailsExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andSchemeNoEqualTo(String value) {
            addCriterion("SCHEME_NO =", value, "schemeNo");
            return this;
        }

        /**
         * Fetches lines of several schemes in one query, e.g. a list of "S1" and "S2" gives
         * SCHEME_NO in (S1, S2).
         */
        public Criteria andSchemeNoIn(List<String> values) {
            addCriterion("SCHEME_NO in", values, "schemeNo");
            return this;
        }

        public Criteria andVersionEqualTo(String value) {
            addCriterion("VERSION =", value, "version");
            return this;
        }
    }
}
