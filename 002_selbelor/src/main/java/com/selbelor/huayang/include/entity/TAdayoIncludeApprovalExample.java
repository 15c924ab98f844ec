/*
 * Builds query conditions for approval rows; each Criteria method adds one column condition and
 * returns the same Criteria, so filters on supplier, approver, material, status and validity date
 * can be chained.
 */
package com.selbelor.huayang.include.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.Date;

public class TAdayoIncludeApprovalExample extends BaseExample<TAdayoIncludeApprovalExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andIdEqualTo(String value) {
            addCriterion("ID =", value, "id");
            return this;
        }

        /**
         * Equality on text: under SQL a NULL column never matches "=", so rows without a value
         * here are not found.
         */
        public Criteria andCompanySrmCodeEqualTo(String value) {
            addCriterion("COMPANY_SRM_CODE =", value, "companySrmCode");
            return this;
        }

        public Criteria andCurrentApproverNoEqualTo(String value) {
            addCriterion("CURRENT_APPROVER_NO =", value, "currentApproverNo");
            return this;
        }

        public Criteria andMaterialCodeEqualTo(String value) {
            addCriterion("MATERIAL_CODE =", value, "materialCode");
            return this;
        }

        public Criteria andOperationTypeEqualTo(String value) {
            addCriterion("OPERATION_TYPE =", value, "operationType");
            return this;
        }

        public Criteria andPurUserNoEqualTo(String value) {
            addCriterion("PUR_USER_NO =", value, "purUserNo");
            return this;
        }

        /**
         * The parameter is Long, and Java does not widen then box, so a literal must be written as
         * 1L; passing plain 1 does not compile.
         */
        public Criteria andStatusEqualTo(Long value) {
            addCriterion("STATUS =", value, "status");
            return this;
        }

        /**
         * Strict bound; paired with andVaildDateLessThan it gives an open range, so a row dated
         * exactly at either bound is left out.
         */
        public Criteria andVaildDateGreaterThan(Date value) {
            addCriterion("VAILD_DATE >", value, "vaildDate");
            return this;
        }

        /**
         * Strict as well; use both methods on one Criteria to bound the validity date from both
         * sides.
         */
        public Criteria andVaildDateLessThan(Date value) {
            addCriterion("VAILD_DATE <", value, "vaildDate");
            return this;
        }
    }
}
