/*
 * Selects QEHS body rows by bill number, the field that ties each supplier line to its head; the
 * one Criteria method adds "BILL_NO =" and returns itself.
 */
package com.selbelor.huayang.qualityHorizontal.pojo;

import com.selbelor.base.core.entity.BaseExample;

public class QehsBodyExample extends BaseExample<QehsBodyExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andBillNoEqualTo(String value) {
            addCriterion("BILL_NO =", value, "billNo");
            return this;
        }
    }
}
