/*
 * Builds query conditions for holiday rows, either by exact holiday date or by a set of ids.
 */
package com.selbelor.huayang.include.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.Date;
import java.util.List;

public class TAdayoIncludeDateExample extends BaseExample<TAdayoIncludeDateExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andHolidayDateEqualTo(Date value) {
            addCriterion("HOLIDAY_DATE =", value, "holidayDate");
            return this;
        }

        /**
         * Matches rows whose ID equals any list entry, as used for selecting several holidays at
         * once.
         */
        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }
    }
}
