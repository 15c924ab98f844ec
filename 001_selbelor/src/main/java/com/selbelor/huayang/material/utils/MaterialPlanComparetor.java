package com.selbelor.huayang.material.utils;

import com.selbelor.huayang.material.entity.MaterialPlan;

import java.util.Comparator;

/**
 * Orders material plan rows by plan date, earliest first; rows without a date come last.
 */
public class MaterialPlanComparetor implements Comparator<MaterialPlan> {

    @Override
    public int compare(MaterialPlan o1, MaterialPlan o2) {
        // Two undated rows compare equal, so a stable sort keeps their original order.
        if (o1.getPlanDate() == null) {
            return o2.getPlanDate() == null ? 0 : 1;
        }
        if (o2.getPlanDate() == null) {
            return -1;
        }
        // Both dates are present here.
        return o1.getPlanDate().compareTo(o2.getPlanDate());
    }
}
