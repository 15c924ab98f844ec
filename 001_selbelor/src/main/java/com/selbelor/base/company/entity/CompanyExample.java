/*
 * Builds filter conditions for company queries. BaseExample is parameterized with the nested
 * Criteria. Each Criteria method hands one column comparison and its value to the inherited
 * addCriterion, then returns the same Criteria so calls can be chained.
 */
package com.selbelor.base.company.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class CompanyExample extends BaseExample<CompanyExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andCompanyCodeEqualTo(String value) {
            addCriterion("COMPANY_CODE =", value, "companyCode");
            return this;
        }

        public Criteria andCompanyFullNameEqualTo(String value) {
            addCriterion("COMPANY_FULL_NAME =", value, "companyFullName");
            return this;
        }

        public Criteria andCompanySapCodeEqualTo(String value) {
            addCriterion("COMPANY_SAP_CODE =", value, "companySapCode");
            return this;
        }

        public Criteria andIdEqualTo(String value) {
            addCriterion("ID =", value, "id");
            return this;
        }

        public Criteria andIsEnableEqualTo(Integer value) {
            addCriterion("IS_ENABLE =", value, "isEnable");
            return this;
        }

        /**
         * Takes a list for an SQL in test, so each element is one accepted value; the column
         * fragment and the list go to addCriterion unchanged.
         */
        public Criteria andIsWriteSapSuccessIn(List<Integer> values) {
            addCriterion("IS_WRITE_SAP_SUCCESS in", values, "isWriteSapSuccess");
            return this;
        }

        public Criteria andParentIdEqualTo(String value) {
            addCriterion("PARENT_ID =", value, "parentId");
            return this;
        }
    }
}
