/*
 * Builds query conditions for FourMCN body rows: by one head id or by a list of status codes. Each
 * method returns the Criteria for chaining.
 */
package com.selbelor.huayang.fourMCN.pojo;

import com.selbelor.base.core.entity.BaseExample;
import java.util.List;

public class FourMCNBodyExample extends BaseExample<FourMCNBodyExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andHeadIdEqualTo(String value) {
            addCriterion("HEAD_ID =", value, "headId");
            return this;
        }

        /**
         * Status codes are Long here, so the list must hold Long values, not Integer.
         */
        public Criteria andStatusIn(List<Long> value) {
            addCriterion("STATUS in", value, "status");
            return this;
        }
    }
}
