/*
 * Builds chained conditions on QEHS heads: bill number, enable flag and a creation-time window.
 */
package com.selbelor.huayang.qualityHorizontal.pojo;

import com.selbelor.base.core.entity.BaseExample;
import java.util.Date;

public class QehsHeadExample extends BaseExample<QehsHeadExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andBillNoEqualTo(String value) {
            addCriterion("BILL_NO =", value, "billNo");
            return this;
        }

        public Criteria andHasEnableEqualTo(Integer value) {
            addCriterion("HAS_ENABLE =", value, "hasEnable");
            return this;
        }

        /**
         * Paired with andCreateTimeLessThan, this gives a half-open window. With a start at one
         * midnight and an end at the next, a head created exactly at the second midnight falls
         * only into the following day.
         */
        public Criteria andCreateTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("CREATE_TIME >=", value, "createTime");
            return this;
        }

        public Criteria andCreateTimeLessThan(Date value) {
            addCriterion("CREATE_TIME <", value, "createTime");
            return this;
        }
    }
}
