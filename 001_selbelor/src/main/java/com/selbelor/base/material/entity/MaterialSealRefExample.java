/*
 * Builds query conditions for seal links by project, company, customs number and material code.
 * Combining andCustomsNoEqualTo with andMaterialCodeEqualTo selects the links of one customs
 * number and one material, and every method returns the same Criteria for chaining.
 */
package com.selbelor.base.material.entity;

import com.selbelor.base.core.entity.BaseExample;

public class MaterialSealRefExample extends BaseExample<MaterialSealRefExample.Criteria> {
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

        public Criteria andCustomsNoEqualTo(String value) {
            // The column name and operator go in the condition string, while the value is passed
            // separately.
            addCriterion("CUSTOMS_NO =", value, "customsNo");
            return this;
        }

        public Criteria andMaterialCodeEqualTo(String value) {
            addCriterion("MATERIAL_CODE =", value, "materialCode");
            return this;
        }
    }
}
