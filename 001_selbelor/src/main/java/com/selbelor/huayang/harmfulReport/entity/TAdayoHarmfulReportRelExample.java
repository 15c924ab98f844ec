/*
 * Filters head-to-detail link rows by one detail id or a list of them, and by one head id or a
 * list of them. Each method returns the same Criteria, so a caller can chain them.
 */
package com.selbelor.huayang.harmfulReport.entity;

import com.selbelor.base.core.entity.BaseExample;
import java.util.List;

public class TAdayoHarmfulReportRelExample extends BaseExample<TAdayoHarmfulReportRelExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andDetailIdEqualTo(String value) {
            addCriterion("DETAIL_ID =", value, "detailId");
            return this;
        }

        public Criteria andDetailIdIn(List<String> value) {
            addCriterion("DETAIL_ID in", value, "detailId");
            return this;
        }

        public Criteria andHeadIdEqualTo(String value) {
            addCriterion("HEAD_ID =", value, "headId");
            return this;
        }

        /**
         * With a list this loads the links of several heads in one query instead of one query per
         * head.
         */
        public Criteria andHeadIdIn(List<String> value) {
            addCriterion("HEAD_ID in", value, "headId");
            return this;
        }
    }
}
