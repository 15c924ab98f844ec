package com.selbelor.huayang.notify.entity;

import com.selbelor.base.core.entity.BaseExample;
import java.util.List;

public class TAdayoLoginNotifyExample extends BaseExample<TAdayoLoginNotifyExample.Criteria> {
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
         * Login notices share the article id, so articles can be looked up by id.
         */
        public Criteria andIdIn(List<String> value) {
            addCriterion("ID in", value, "id");
            return this;
        }

        /**
         * Pass 1 to find the articles chosen for display at login.
         */
        public Criteria andIsSelectEqualTo(Integer value) {
            addCriterion("IS_SELECT =", value, "isSelect");
            return this;
        }
    }
}
