/*
 * Holds query conditions for assist order heads: createCriteriaInternal gives the base example a
 * new Criteria, and each and-method adds one column condition and returns that same Criteria so
 * the calls can chain.
 */
package com.selbelor.huayang.assistorder.pojo.DO;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class AssistOrderHeadDoExample extends BaseExample<AssistOrderHeadDoExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andCompanyIdEqualTo(String value) {
            addCriterion("COMPANY_ID =", value, "companyId");
            return this;
        }

        public Criteria andIdIn(List<String> values) {
            // Passes the whole list as one value for the IN condition; this method does not check
            // the list for null or emptiness.
            addCriterion("ID in", values, "id");
            return this;
        }
    }
}
