/*
 * Builds query conditions on partner links. The nested Criteria offers equality and in tests on
 * the company, the partner company and the role code, plus four comparisons on the change time.
 * Each method passes one SQL fragment and its value to the inherited addCriterion, then returns
 * itself so calls chain.
 */
package com.selbelor.base.company.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.Date;
import java.util.List;

public class CompanyPartnerExample extends BaseExample<CompanyPartnerExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        /**
         * A strict comparison, so a row whose CHANGE_TIME equals the value is excluded; the
         * OrEqualTo variant below includes it.
         */
        public Criteria andChangeTimeGreaterThan(Date value) {
            addCriterion("CHANGE_TIME >", value, "changeTime");
            return this;
        }

        public Criteria andChangeTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("CHANGE_TIME >=", value, "changeTime");
            return this;
        }

        public Criteria andChangeTimeLessThan(Date value) {
            addCriterion("CHANGE_TIME <", value, "changeTime");
            return this;
        }

        public Criteria andChangeTimeLessThanOrEqualTo(Date value) {
            addCriterion("CHANGE_TIME <=", value, "changeTime");
            return this;
        }

        public Criteria andCompanyIdEqualTo(String value) {
            addCriterion("COMPANY_ID =", value, "companyId");
            return this;
        }

        public Criteria andPartnerCompanyIdEqualTo(String value) {
            addCriterion("PARTNER_COMPANY_ID =", value, "partnerCompanyId");
            return this;
        }

        /**
         * The list is the value for an SQL in test, so each element is one accepted partner
         * company id.
         */
        public Criteria andPartnerCompanyIdIn(List<String> values) {
            addCriterion("PARTNER_COMPANY_ID in", values, "partnerCompanyId");
            return this;
        }

        public Criteria andPartnerRoleCodeEqualTo(String value) {
            addCriterion("PARTNER_ROLE_CODE =", value, "partnerRoleCode");
            return this;
        }

        public Criteria andPartnerRoleCodeIn(List<String> values) {
            addCriterion("PARTNER_ROLE_CODE in", values, "partnerRoleCode");
            return this;
        }
    }
}
