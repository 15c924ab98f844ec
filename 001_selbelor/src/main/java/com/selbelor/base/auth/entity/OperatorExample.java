/*
 * Builds query conditions for operations by a list of ids, or by one menu id or a list of them;
 * each method returns the same Criteria for chaining.
 */
package com.selbelor.base.auth.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class OperatorExample extends BaseExample<OperatorExample.Criteria> {

    /**
     * Supplies this Criteria type to the base class.
     */
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }

        public Criteria andMenuIdEqualTo(String value) {
            addCriterion("MENU_ID =", value, "menuId");
            return this;
        }

        public Criteria andMenuIdIn(List<String> values) {
            addCriterion("MENU_ID in", values, "menuId");
            return this;
        }
    }
}
