/*
 * Builds query conditions on key/value rows by head id, by a single field key, or by a list of
 * keys.
 */
package com.selbelor.huayang.apqp.pojo;

import com.selbelor.base.core.entity.BaseExample;
import java.util.List;

public class TAdayoApqpFieldExample extends BaseExample<TAdayoApqpFieldExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andFieldKeyEqualTo(String value) {
            addCriterion("FIELD_KEY =", value, "fieldKey");
            return this;
        }

        /**
         * Passes the whole list as one value to "FIELD_KEY in"; with ["a", "b"] it selects rows
         * whose key is a or b, and chained after andHeadIdEqualTo it narrows to chosen keys of one
         * head.
         */
        public Criteria andFieldKeyIn(List<String> value) {
            addCriterion("FIELD_KEY in", value, "fieldKey");
            return this;
        }

        public Criteria andHeadIdEqualTo(String value) {
            addCriterion("HEAD_ID =", value, "headId");
            return this;
        }
    }
}
