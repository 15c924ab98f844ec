/*
 * Builds query conditions for visiting person rows by visit id, company code, ID card, name or a
 * list of ids. Each method adds one condition and returns the same Criteria, so
 * andCompanyCodeEqualTo(code).andIdCardEqualTo(card) limits the result to that company's rows with
 * that card.
 */
package com.selbelor.huayang.access.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class TAdayoAccessPersonExample extends BaseExample<TAdayoAccessPersonExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andAccessIdEqualTo(String value) {
            addCriterion("ACCESS_ID =", value, "accessId");
            return this;
        }

        public Criteria andCompanyCodeEqualTo(String value) {
            addCriterion("COMPANY_CODE =", value, "companyCode");
            return this;
        }

        public Criteria andIdCardEqualTo(String value) {
            addCriterion("ID_CARD =", value, "idCard");
            return this;
        }

        /**
         * The whole list becomes one IN condition on the ID column.
         */
        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }

        public Criteria andNickNameEqualTo(String value) {
            addCriterion("NICK_NAME =", value, "nickName");
            return this;
        }
    }
}
