/*
 * Builds query filters over supplier code applications. createCriteriaInternal gives BaseExample a
 * new Criteria. Each Criteria method adds one column condition through addCriterion and returns
 * the same Criteria, so calls chain, as in
 * andIsEnableEqualTo(1).andSupCompanySrmCodeEqualTo(code).
 */
package com.selbelor.base.certification.newcode.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class CompanySupplierApplyExample extends BaseExample<CompanySupplierApplyExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andApproveStatusEqualTo(Integer value) {
            addCriterion("APPROVE_STATUS =", value, "approveStatus");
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
         * Writes an IN condition on SUP_COMPANY_SAP_CODE that matches records whose SAP code is
         * any of the given values.
         */
        public Criteria andSupCompanySapCodeIn(List<String> values) {
            addCriterion("SUP_COMPANY_SAP_CODE in", values, "supCompanySapCode");
            return this;
        }

        public Criteria andSupCompanySrmCodeEqualTo(String value) {
            addCriterion("SUP_COMPANY_SRM_CODE =", value, "supCompanySrmCode");
            return this;
        }
    }
}
