/*
 * Query conditions on supplier application rows, by ID list or by supplier SAP code. Each Criteria
 * method adds one condition and returns the same Criteria, so several conditions chain.
 */
package com.selbelor.huayang.supplier.entity;

import com.selbelor.base.core.entity.BaseExample;
import java.util.List;

public class SupplierApplyTempExample extends BaseExample<SupplierApplyTempExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }

        public Criteria andSupCompanySapCodeEqualTo(String value) {
            addCriterion("SUP_COMPANY_SAP_CODE =", value, "supCompanySapCode");
            return this;
        }

        /**
         * The IN form matches any code in the list, where andSupCompanySapCodeEqualTo matches
         * exactly one code.
         */
        public Criteria andSupCompanySapCodeIn(List<String> values) {
            addCriterion("SUP_COMPANY_SAP_CODE in", values, "supCompanySapCode");
            return this;
        }
    }
}
