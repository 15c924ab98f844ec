/*
 * Builds chained conditions over the joined view. Each method adds one equality on a column and
 * returns the same Criteria, so several filters stack on one query.
 */
package com.selbelor.huayang.qualityHorizontal.pojo;

import com.selbelor.base.core.entity.BaseExample;

/**
 * Criteria over the joined body/head view (columns of the body plus HEAD_ID, REQ_TIME and the
 * head's text fields).
 */
public class QehsDetailVOExample extends BaseExample<QehsDetailVOExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andBillNoEqualTo(String value) {
            addCriterion("BILL_NO =", value, "billNo");
            return this;
        }

        /**
         * Compares against QehsBody.Status codes, so 1 selects closed lines and 3 selects those
         * awaiting the purchaser.
         */
        public Criteria andStateEqualTo(Integer value) {
            addCriterion("STATE =", value, "state");
            return this;
        }

        public Criteria andHasEnableEqualTo(Integer value) {
            addCriterion("HAS_ENABLE =", value, "hasEnable");
            return this;
        }

        /**
         * Restricts the rows to one supplier's lines.
         */
        public Criteria andCompanyIdEqualTo(String value) {
            addCriterion("COMPANY_ID =", value, "companyId");
            return this;
        }
    }
}
