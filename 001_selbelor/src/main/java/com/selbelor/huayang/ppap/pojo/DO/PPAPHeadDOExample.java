/*
 * Builds filters on the PPAP head table. Each Criteria method adds one column test (company id
 * equal, status not equal, or status not in a list) and returns the same Criteria, so calls chain.
 * STATUS takes a Long here, while the forecast criteria use Integer.
 */
package com.selbelor.huayang.ppap.pojo.DO;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class PPAPHeadDOExample extends BaseExample<PPAPHeadDOExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andCompanyIdEqualTo(String value) {
            addCriterion("COMPANY_ID =", value, "companyId");
            return this;
        }

        public Criteria andStatusNotEqualTo(Long value) {
            addCriterion("STATUS <>", value, "status");
            return this;
        }

        public Criteria andStatusNotIn(List<Long> values) {
            addCriterion("STATUS not in", values, "status");
            return this;
        }
    }
}
