/*
 * Builds query conditions on heads by company id, enable flag, version, and a list of statuses to
 * leave out.
 */
package com.selbelor.huayang.apqp.pojo.DO;

import com.selbelor.base.core.entity.BaseExample;
import java.util.List;

public class APQPHeadDOExample extends BaseExample<APQPHeadDOExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andCompanyIdEqualTo(String value) {
            addCriterion("COMPANY_ID =", value, "companyId");
            return this;
        }

        /**
         * Takes a boxed Short where the sibling criteria classes take primitive short, so a Short
         * such as APQPHeadDO.getIsEnable() can be passed directly.
         */
        public Criteria andIsEnableEqualTo(Short value) {
            addCriterion("IS_ENABLE =", value, "isEnable");
            return this;
        }

        /**
         * The whole list goes to "STATUS not in" as one value; with the list [3, 4], heads whose
         * status is 3 or 4 are left out.
         */
        public Criteria andStatusNotIn(List<Short> value) {
            addCriterion("STATUS not in", value, "status");
            return this;
        }

        public Criteria andVersionEqualTo(String value) {
            addCriterion("VERSION =", value, "version");
            return this;
        }
    }
}
