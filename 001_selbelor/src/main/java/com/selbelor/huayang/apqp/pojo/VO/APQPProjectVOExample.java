/*
 * Builds query conditions by company id, enable flag and version, the same columns and operators
 * APQPHeadDOExample offers, except that its enable method takes primitive short and it has no
 * status filter.
 */
package com.selbelor.huayang.apqp.pojo.VO;

import com.selbelor.base.core.entity.BaseExample;

public class APQPProjectVOExample extends BaseExample<APQPProjectVOExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andCompanyIdEqualTo(String value) {
            addCriterion("COMPANY_ID =", value, "companyId");
            return this;
        }

        public Criteria andIsEnableEqualTo(short value) {
            addCriterion("IS_ENABLE =", value, "isEnable");
            return this;
        }

        public Criteria andVersionEqualTo(String value) {
            addCriterion("VERSION =", value, "version");
            return this;
        }
    }
}
