/*
 * Gives the Excel export cell for a plan's owed quantity: a non-null value is printed as is,
 * otherwise the value is worked out from the row's plan and supply numbers.
 */
package com.selbelor.huayang.material.utils;

import com.selbelor.base.utils.excel.ObjToStrConverter;
import com.selbelor.huayang.material.entity.MaterialPlan;

import java.math.BigDecimal;

public class PlanOwnNumConverter implements ObjToStrConverter<BigDecimal> {

    @Override
    public String convert(BigDecimal t, Object item, int index) {
        if (t != null)
            return t.toString();
        // The row item is cast to MaterialPlan, so any other row type throws ClassCastException.
        MaterialPlan plan = (MaterialPlan) item;
        if (plan.getPlanNum() != null && plan.getSupplyNum() != null) {
            // Plan 10 and supply 3 give "7"; a missing supply counts as zero.
            return plan.getPlanNum().subtract(plan.getSupplyNum()).toString();
        } else if (plan.getPlanNum() != null && plan.getSupplyNum() == null) {
            return plan.getPlanNum().subtract(new BigDecimal(0)).toString();
        } else if (plan.getPlanNum() == null && plan.getSupplyNum() != null) {
            return new BigDecimal(0).subtract(new BigDecimal(0)).toString();
        }
        return "0";
    }
}
