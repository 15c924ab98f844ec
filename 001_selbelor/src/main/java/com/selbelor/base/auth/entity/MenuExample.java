/*
 * Builds query conditions for menus by id list, excluded id, menu code, menu type or parent id;
 * each method appends one condition and returns the same Criteria, so the conditions chain into
 * one AND group.
 */
package com.selbelor.base.auth.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class MenuExample extends BaseExample<MenuExample.Criteria> {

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

        /**
         * Excludes the menu with the given id; combined with andMenuCodeEqualTo, for example, it
         * finds other menus that share a code.
         */
        public Criteria andIdNotEqualTo(String value) {
            addCriterion("ID <>", value, "id");
            return this;
        }

        public Criteria andMenuCodeEqualTo(String value) {
            addCriterion("MENU_CODE =", value, "menuCode");
            return this;
        }

        public Criteria andMenuTypeEqualTo(String value) {
            addCriterion("MENU_TYPE =", value, "menuType");
            return this;
        }

        public Criteria andParentIdEqualTo(String value) {
            addCriterion("PARENT_ID =", value, "parentId");
            return this;
        }
    }
}
