/*
 * Builds query conditions for notice-address rows, by id, supplier codes, name or the hasopen
 * flag, each method returning the same Criteria for chaining.
 */
package com.selbelor.huayang.include.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class TAdayoIncludeEmailExample extends BaseExample<TAdayoIncludeEmailExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andIdIsNull() {
            // Uses the one-argument addCriterion because the condition is complete text with no
            // bound value.
            addCriterion("ID is null");
            return this;
        }

        public Criteria andIdEqualTo(String value) {
            // Equality on ID; under SQL it cannot match a NULL ID, for which andIdIsNull exists.
            addCriterion("ID =", value, "id");
            return this;
        }

        public Criteria andCompanySapCodeEqualTo(String value) {
            addCriterion("COMPANY_SAP_CODE =", value, "companySapCode");
            return this;
        }

        /**
         * Matches rows whose COMPANY_SAP_CODE equals any list entry.
         */
        public Criteria andCompanySapCodeIn(List<String> values) {
            addCriterion("COMPANY_SAP_CODE in", values, "companySapCode");
            return this;
        }

        public Criteria andNameEqualTo(String value) {
            addCriterion("NAME =", value, "name");
            return this;
        }

        /**
         * Same list match as above, but on COMPANY_SRM_CODE.
         */
        public Criteria andCompanySrmCodeIn(List<String> values) {
            addCriterion("COMPANY_SRM_CODE in", values, "companySrmCode");
            return this;
        }

        /**
         * The parameter is Integer, matching the hasopen field type in TAdayoIncludeEmail.
         */
        public Criteria andHasopenEqualTo(Integer value) {
            addCriterion("HASOPEN =", value, "hasopen");
            return this;
        }

        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }
    }
}
