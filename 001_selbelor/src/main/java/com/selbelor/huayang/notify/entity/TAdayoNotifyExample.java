package com.selbelor.huayang.notify.entity;

import com.selbelor.base.core.entity.BaseExample;
import java.util.Date;
import java.util.List;

public class TAdayoNotifyExample extends BaseExample<TAdayoNotifyExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andIdIn(List<String> value) {
            addCriterion("ID in", value, "id");
            return this;
        }

        /**
         * Takes SendTypeEnum values; for example, [0, 1] matches notices to all and to users.
         */
        public Criteria andSendTypeIn(List<Integer> value) {
            addCriterion("SEND_TYPE in", value, "sendType");
            return this;
        }

        /**
         * Used with andEndDateGreaterThanOrEqualTo and the same date, this keeps the notices whose
         * period contains that date. Both bounds are inclusive.
         */
        public Criteria andStartDateLessThanOrEqualTo(Date value) {
            addCriterion("START_DATE <=", value, "startDate");
            return this;
        }

        public Criteria andEndDateGreaterThanOrEqualTo(Date value) {
            addCriterion("END_DATE >=", value, "endDate");
            return this;
        }
    }
}
