/*
 * Builds query conditions for TBaseFourM rows, by exact FourM date or by id. Each method adds one
 * condition and returns the Criteria for chaining.
 */
package com.selbelor.huayang.fourM.entity;

import com.selbelor.base.core.entity.BaseExample;
import java.util.Date;

public class TBaseFourMExample extends BaseExample<TBaseFourMExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andFourMDateEqualTo(Date value) {
            addCriterion("FOUR_MDATE =", value, "fourMDate");
            return this;
        }

        public Criteria andIdEqualTo(String value) {
            addCriterion("ID =", value, "id");
            return this;
        }
    }
}
