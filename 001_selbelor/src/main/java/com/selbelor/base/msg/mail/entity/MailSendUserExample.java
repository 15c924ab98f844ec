/*
 * Builds query conditions on mail address rows, allowing a filter by business code only.
 */
package com.selbelor.base.msg.mail.entity;

import com.selbelor.base.core.entity.BaseExample;

public class MailSendUserExample extends BaseExample<MailSendUserExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andBussinessCodeEqualTo(String value) {
            addCriterion("BUSSINESS_CODE =", value, "bussinessCode");
            return this;
        }
    }
}
