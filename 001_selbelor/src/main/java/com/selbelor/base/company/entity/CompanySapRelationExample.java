/*
 * Builds query conditions for SAP relation records. Each method of the nested Criteria passes an
 * SQL column fragment to the inherited addCriterion, with a value or list where the test needs
 * one, and returns the same Criteria so calls chain. The tests cover equality on codes, names,
 * ids, flags and project, in tests on code and id lists, null and not-null tests, and one like
 * test on the SAP supplier code.
 */
package com.selbelor.base.company.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class CompanySapRelationExample extends BaseExample<CompanySapRelationExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andCompanyCodeEqualTo(String value) {
            addCriterion("COMPANY_CODE =", value, "companyCode");
            return this;
        }

        public Criteria andCompanyCodeIn(List<String> values) {
            addCriterion("COMPANY_CODE in", values, "companyCode");
            return this;
        }

        public Criteria andCompanyFullNameEqualTo(String value) {
            addCriterion("COMPANY_FULL_NAME =", value, "companyFullName");
            return this;
        }

        public Criteria andCompanyIdEqualTo(String value) {
            addCriterion("COMPANY_ID =", value, "companyId");
            return this;
        }

        public Criteria andCompanySapCodeEqualTo(String value) {
            addCriterion("COMPANY_SAP_CODE =", value, "companySapCode");
            return this;
        }

        public Criteria andFourMSelectedEqualTo(Short value) {
            // The first argument is the column text exactly as the query uses it, here
            // FOUR_MSELECTED, and the third carries the property name fourMSelected.
            addCriterion("FOUR_MSELECTED =", value, "fourMSelected");
            return this;
        }

        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }

        public Criteria andIsEnableEqualTo(Integer value) {
            addCriterion("IS_ENABLE =", value, "isEnable");
            return this;
        }

        public Criteria andIsProductMaterialEqualTo(String value) {
            addCriterion("IS_PRODUCT_MATERIAL =", value, "isProductMaterial");
            return this;
        }

        /**
         * A null test needs no value, so only the fragment goes to the one-argument addCriterion.
         */
        public Criteria andIsProductMaterialIsNull() {
            addCriterion("IS_PRODUCT_MATERIAL is null");
            return this;
        }

        public Criteria andProjectIdEqualTo(String value) {
            addCriterion("PROJECT_ID =", value, "projectId");
            return this;
        }

        public Criteria andSapSupplierCodeEqualTo(String value) {
            addCriterion("SAP_SUPPLIER_CODE =", value, "sapSupplierCode");
            return this;
        }

        /**
         * Each list element is one accepted SAP supplier code in the SQL in test.
         */
        public Criteria andSapSupplierCodeIn(List<String> values) {
            addCriterion("SAP_SUPPLIER_CODE in", values, "sapSupplierCode");
            return this;
        }

        public Criteria andSapSupplierCodeIsNotNull() {
            addCriterion("SAP_SUPPLIER_CODE is not null");
            return this;
        }

        public Criteria andSapSupplierCodeIsNull() {
            addCriterion("SAP_SUPPLIER_CODE is null");
            return this;
        }

        /**
         * The value reaches addCriterion unchanged, so any wildcards must already be in it: "12%"
         * matches codes starting with 12, while "12" alone matches only that exact code.
         */
        public Criteria andSapSupplierCodeLike(String value) {
            addCriterion("SAP_SUPPLIER_CODE like", value, "sapSupplierCode");
            return this;
        }

        public Criteria andSupplierApplyIdEqualTo(String value) {
            addCriterion("SUPPLIER_APPLY_ID =", value, "supplierApplyId");
            return this;
        }

        /**
         * Selects only records that carry an application id, the counterpart of matching one id
         * with andSupplierApplyIdEqualTo.
         */
        public Criteria andSupplierApplyIdIsNotNull() {
            addCriterion("SUPPLIER_APPLY_ID is not null");
            return this;
        }
    }
}
