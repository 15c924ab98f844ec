/*
 * Query conditions for the stock table: Criteria can match one MATERIAL_CODE or a list of ids.
 * Each call adds one test and returns itself so calls chain, and createCriteriaInternal gives
 * BaseExample this Criteria type.
 */
package com.selbelor.huayang.include.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class TAdayoIncludeStockExample extends BaseExample<TAdayoIncludeStockExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andMaterialCodeEqualTo(String value) {
            addCriterion("MATERIAL_CODE =", value, "materialCode");
            return this;
        }

        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }
    }
}
