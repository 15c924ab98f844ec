/*
 * Builds query conditions on logistic orders: each Criteria method passes a column-and-operator
 * fragment, the value or values and the property name to the inherited addCriterion, then returns
 * this so calls chain.
 */
package com.selbelor.huayang.logistics.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.Date;
import java.util.List;

public class LogisticOrderExample extends BaseExample<LogisticOrderExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }

        public Criteria andLogisticOrderNoEqualTo(String value) {
            addCriterion("LOGISTIC_ORDER_NO =", value, "logisticOrderNo");
            return this;
        }

        /**
         * Passes both bounds in the order given; in SQL a between with the later date first
         * matches nothing, so the earlier date belongs in value1.
         */
        public Criteria andCreateTimeBetween(Date value1, Date value2) {
            addCriterion("CREATE_TIME between", value1, value2, "createTime");
            return this;
        }
    }
}
