/*
 * Builds query conditions on material rows by project, company, material code and enable flag. The
 * typed Criteria comes from createCriteriaInternal, and each method returns itself so conditions
 * chain.
 */
package com.selbelor.base.material.entity;

import com.selbelor.base.core.entity.BaseExample;

public class MaterialExample extends BaseExample<MaterialExample.Criteria> {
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

        public Criteria andMaterialCodeEqualTo(String value) {
            addCriterion("MATERIAL_CODE =", value, "materialCode");
            return this;
        }

        /**
         * Takes an Integer, so the flag is compared as a number rather than as text like the other
         * three criteria.
         */
        public Criteria andIsEnableEqualTo(Integer value) {
            addCriterion("IS_ENABLE =", value, "isEnable");
            return this;
        }
    }
}
