/*
 * Query conditions for the supplier include settings: Criteria can match the SAP code, IS_ENABLE,
 * PUR_USER, STATUS or a list of ids. Each method adds one test through addCriterion and returns
 * the same Criteria so tests chain, and createCriteriaInternal gives BaseExample this Criteria
 * type.
 */
package com.selbelor.huayang.include.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class TAdayoIncludeSupExample extends BaseExample<TAdayoIncludeSupExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andCompanySapCodeEqualTo(String value) {
            addCriterion("COMPANY_SAP_CODE =", value, "companySapCode");
            return this;
        }

        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }

        public Criteria andIsEnableEqualTo(Long value) {
            // IS_ENABLE and STATUS take Long values, matching the entity's field types.
            addCriterion("IS_ENABLE =", value, "isEnable");
            return this;
        }

        public Criteria andPurUserEqualTo(String value) {
            addCriterion("PUR_USER =", value, "purUser");
            return this;
        }

        public Criteria andStatusEqualTo(Long value) {
            addCriterion("STATUS =", value, "status");
            return this;
        }
    }
}
