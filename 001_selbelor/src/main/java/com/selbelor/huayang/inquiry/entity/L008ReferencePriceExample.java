/*
 * Filters L008 reference-price rows by a list of ids, by excluding one id, and by exact layers,
 * thickness and surface treatment. Each method passes its fragment to the inherited addCriterion
 * and returns the same Criteria for chaining.
 */
package com.selbelor.huayang.inquiry.entity;

import com.selbelor.base.core.entity.BaseExample;
import java.math.BigDecimal;
import java.util.List;

public class L008ReferencePriceExample extends BaseExample<L008ReferencePriceExample.Criteria> {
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
         * Chained with the three equality methods, this matches rows other than the given id that
         * share the same layers, thickness and surface treatment.
         */
        public Criteria andIdNotEqualTo(String value) {
            addCriterion("ID <>", value, "id");
            return this;
        }

        public Criteria andLayersEqualTo(String value) {
            addCriterion("LAYERS =", value, "layers");
            return this;
        }

        public Criteria andThicknessEqualTo(BigDecimal value) {
            addCriterion("THICKNESS =", value, "thickness");
            return this;
        }

        public Criteria andSurfaceTreatmentEqualTo(String value) {
            addCriterion("SURFACE_TREATMENT =", value, "surfaceTreatment");
            return this;
        }
    }
}
