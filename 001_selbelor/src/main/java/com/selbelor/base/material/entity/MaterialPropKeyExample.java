/*
 * Builds query conditions for property keys by project, company and owning key group. Combining
 * andPropKeyGroupIdEqualTo(g) with the project and company filters selects the keys of one group.
 */
package com.selbelor.base.material.entity;

import com.selbelor.base.core.entity.BaseExample;

public class MaterialPropKeyExample extends BaseExample<MaterialPropKeyExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        // Returning the nested Criteria here is what lets the generic BaseExample hand out this
        // class's typed and... methods.
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andProjectIdEqualTo(String value) {
            addCriterion("PROJECT_ID =", value, "projectId");
            return this;
        }

        public Criteria andCompanyIdEqualTo(String value) {
            addCriterion("COMPANY_ID =", value, "companyId");
            return this;
        }

        public Criteria andPropKeyGroupIdEqualTo(String value) {
            addCriterion("PROP_KEY_GROUP_ID =", value, "propKeyGroupId");
            return this;
        }
    }
}
