/*
 * Builds query conditions for property values by project, company, material, key group, key id or
 * key text. The typed Criteria comes from createCriteriaInternal, and every method returns it so
 * calls chain.
 */
package com.selbelor.base.material.entity;

import com.selbelor.base.core.entity.BaseExample;

public class MaterialPropValueExample extends BaseExample<MaterialPropValueExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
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

        public Criteria andMaterialIdEqualTo(String value) {
            addCriterion("MATERIAL_ID =", value, "materialId");
            return this;
        }

        public Criteria andPropKeyGroupIdEqualTo(String value) {
            addCriterion("PROP_KEY_GROUP_ID =", value, "propKeyGroupId");
            return this;
        }

        /**
         * Filters by the key's row id. andPropKeyEqualTo below filters by the stored key text
         * instead, so choose whichever matches how the caller identifies the key.
         */
        public Criteria andPropKeyIdEqualTo(String value) {
            addCriterion("PROP_KEY_ID =", value, "propKeyId");
            return this;
        }

        public Criteria andPropKeyEqualTo(String value) {
            addCriterion("PROP_KEY =", value, "propKey");
            return this;
        }
    }
}
