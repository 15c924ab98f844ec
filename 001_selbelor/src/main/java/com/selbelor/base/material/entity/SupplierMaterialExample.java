/*
 * Builds query conditions on supplier material rows by company id or SAP code, material code,
 * material version and supplier code. It also offers list-based in criteria for company ids and
 * material codes. Unlike the other example classes here, it has no project criterion.
 */
package com.selbelor.base.material.entity;

import com.selbelor.base.core.entity.BaseExample;
import java.util.List;

public class SupplierMaterialExample extends BaseExample<SupplierMaterialExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andCompanyIdEqualTo(String value) {
            addCriterion("COMPANY_ID =", value, "companyId");
            return this;
        }

        public Criteria andCompanyIdIn(List<String> values) {
            // The whole list goes in as one value under an in condition, so a single call matches
            // any of several ids instead of needing chained equality criteria.
            addCriterion("COMPANY_ID in", values, "companyId");
            return this;
        }

        public Criteria andCompanySapCodeEqualTo(String value) {
            addCriterion("COMPANY_SAP_CODE =", value, "companySapCode");
            return this;
        }

        public Criteria andMaterialCodeEqualTo(String value) {
            addCriterion("MATERIAL_CODE =", value, "materialCode");
            return this;
        }

        public Criteria andMaterialCodeIn(List<String> values) {
            addCriterion("MATERIAL_CODE in", values, "materialCode");
            return this;
        }

        public Criteria andMaterialVersionEqualTo(String value) {
            addCriterion("MATERIAL_VERSION =", value, "materialVersion");
            return this;
        }

        public Criteria andSupplierMaterialEqualTo(String value) {
            // Matches the supplier's own code, not the material code.
            addCriterion("SUPPLIER_MATERIAL =", value, "supplierMaterial");
            return this;
        }
    }
}
