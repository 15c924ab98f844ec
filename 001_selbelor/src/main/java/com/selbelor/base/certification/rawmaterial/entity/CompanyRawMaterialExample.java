/*
 * Builds query conditions for company raw material rows. A caller gets a Criteria from the
 * BaseExample and chains the and... methods on it. Each call records one column condition through
 * addCriterion and returns the same Criteria. CompanyRawMaterialService takes this class as its
 * example type.
 */
package com.selbelor.base.certification.rawmaterial.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class CompanyRawMaterialExample extends BaseExample<CompanyRawMaterialExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        // BaseExample calls this hook when it needs a new criteria object; returning this class's
        // Criteria is what makes the typed methods below reachable.
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andAreaEqualTo(String value) {
            addCriterion("AREA =", value, "area");
            return this;
        }

        public Criteria andCityEqualTo(String value) {
            addCriterion("CITY =", value, "city");
            return this;
        }

        public Criteria andCountryEqualTo(String value) {
            addCriterion("COUNTRY =", value, "country");
            return this;
        }

        public Criteria andIsEnableEqualTo(Integer value) {
            addCriterion("IS_ENABLE =", value, "isEnable");
            return this;
        }

        /**
         * Passes no value, only asks that LAT be set; used with andLngIsNotNull it keeps rows with
         * both LAT and LNG filled.
         */
        public Criteria andLatIsNotNull() {
            addCriterion("LAT is not null");
            return this;
        }

        public Criteria andLngIsNotNull() {
            addCriterion("LNG is not null");
            return this;
        }

        public Criteria andProvinceEqualTo(String value) {
            addCriterion("PROVINCE =", value, "province");
            return this;
        }

        public Criteria andSupCompanySrmCodeEqualTo(String value) {
            addCriterion("SUP_COMPANY_SRM_CODE =", value, "supCompanySrmCode");
            return this;
        }

        /**
         * Takes a list for an in condition, so one query covers several SRM codes.
         */
        public Criteria andSupCompanySrmCodeIn(List<String> values) {
            addCriterion("SUP_COMPANY_SRM_CODE in", values, "supCompanySrmCode");
            return this;
        }

        public Criteria andSupplierEqualTo(String value) {
            addCriterion("SUPPLIER =", value, "supplier");
            return this;
        }
    }
}
