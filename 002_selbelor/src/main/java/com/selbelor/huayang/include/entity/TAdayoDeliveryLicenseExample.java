/*
 * Builds filter conditions for queries on delivery-license rows: createCriteriaInternal gives
 * BaseExample a fresh nested Criteria, and each Criteria method adds one column condition and
 * returns the same Criteria, so conditions can be chained in one expression.
 */
package com.selbelor.huayang.include.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.math.BigDecimal;
import java.util.Date;

public class TAdayoDeliveryLicenseExample extends BaseExample<TAdayoDeliveryLicenseExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        // Returns a new instance on each call rather than reusing one.
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andAllowCreateNumGreaterThan(BigDecimal value) {
            addCriterion("ALLOW_CREATE_NUM >", value, "allowCreateNum");
            return this;
        }

        public Criteria andCompanyCodeEqualTo(String value) {
            addCriterion("COMPANY_CODE =", value, "companyCode");
            return this;
        }

        public Criteria andCompanySapCodeEqualTo(String value) {
            addCriterion("COMPANY_SAP_CODE =", value, "companySapCode");
            return this;
        }

        /**
         * Inclusive bound, unlike the strict ">" conditions on the number columns.
         */
        public Criteria andCreateDateGreaterThanOrEqualTo(Date value) {
            addCriterion("CREATE_DATE >=", value, "createDate");
            return this;
        }

        /**
         * Strict bound: a row whose LICENSE_NUM equals the value is left out, and under SQL rules
         * so is a row where it is NULL.
         */
        public Criteria andLicenseNumGreaterThan(BigDecimal value) {
            addCriterion("LICENSE_NUM >", value, "licenseNum");
            return this;
        }

        public Criteria andMaterialCodeEqualTo(String value) {
            addCriterion("MATERIAL_CODE =", value, "materialCode");
            return this;
        }

        /**
         * Under SQL comparison rules a NULL TOTAL does not satisfy "<>", so such rows are not
         * returned here either.
         */
        public Criteria andTotalNotEqualTo(BigDecimal value) {
            addCriterion("TOTAL <>", value, "total");
            return this;
        }
    }
}
