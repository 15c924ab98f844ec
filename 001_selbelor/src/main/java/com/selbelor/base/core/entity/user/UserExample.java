/*
 * Query filter for users: each Criteria method adds a condition on ID, IS_ENABLE, LOGIN_NAME or
 * NICK_NAME and returns the same Criteria, e.g.
 * createCriteria().andIsEnableEqualTo(Constant.YES_INT).andLoginNameIn(names).
 */
package com.selbelor.base.core.entity.user;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class UserExample extends BaseExample<UserExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * Each element of the list is one value in the SQL in list; andIdNotIn below selects the
         * complement.
         */
        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }

        public Criteria andIdNotIn(List<String> values) {
            addCriterion("ID not in", values, "id");
            return this;
        }

        /**
         * Pass Constant.YES_INT (1) for enabled users or Constant.NO_INT (0) for the rest.
         */
        public Criteria andIsEnableEqualTo(Integer value) {
            addCriterion("IS_ENABLE =", value, "isEnable");
            return this;
        }

        public Criteria andLoginNameEqualTo(String value) {
            addCriterion("LOGIN_NAME =", value, "loginName");
            return this;
        }

        public Criteria andLoginNameIn(List<String> values) {
            addCriterion("LOGIN_NAME in", values, "loginName");
            return this;
        }

        public Criteria andNickNameEqualTo(String value) {
            addCriterion("NICK_NAME =", value, "nickName");
            return this;
        }

        public Criteria andNickNameIn(List<String> values) {
            addCriterion("NICK_NAME in", values, "nickName");
            return this;
        }
    }
}
