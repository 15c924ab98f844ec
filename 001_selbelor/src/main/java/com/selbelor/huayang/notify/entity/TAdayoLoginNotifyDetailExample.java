package com.selbelor.huayang.notify.entity;

import com.selbelor.base.core.entity.BaseExample;
import java.util.List;

public class TAdayoLoginNotifyDetailExample extends BaseExample<TAdayoLoginNotifyDetailExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    /**
     * Conditions on login notice confirmations, by notice and by supplier relation.
     */
    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andLoginNotifyIdEqualTo(String value) {
            addCriterion("LOGIN_NOTIFY_ID =", value, "loginNotifyId");
            return this;
        }

        public Criteria andCompanySapRelationIdEqualTo(String value) {
            addCriterion("COMPANY_SAP_RELATION_ID =", value, "companySapRelationId");
            return this;
        }

        /**
         * Matches a row whose SAP relation id is any of the given ids.
         */
        public Criteria andCompanySapRelationIdIn(List<String> value) {
            addCriterion("COMPANY_SAP_RELATION_ID in", value, "companySapRelationId");
            return this;
        }
    }
}
