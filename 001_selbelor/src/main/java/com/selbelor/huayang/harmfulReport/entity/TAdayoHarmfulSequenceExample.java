/*
 * Filters harmful sequence rows by exact CODE and exact SEQ_DATE. Each method passes its fragment
 * to the inherited addCriterion and returns the same Criteria, so the two can be chained.
 */
package com.selbelor.huayang.harmfulReport.entity;

import com.selbelor.base.core.entity.BaseExample;
import java.util.Date;

public class TAdayoHarmfulSequenceExample extends BaseExample<TAdayoHarmfulSequenceExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andCodeEqualTo(String value) {
            addCriterion("CODE =", value, "code");
            return this;
        }

        public Criteria andSeqDateEqualTo(Date value) {
            addCriterion("SEQ_DATE =", value, "seqDate");
            return this;
        }
    }
}
