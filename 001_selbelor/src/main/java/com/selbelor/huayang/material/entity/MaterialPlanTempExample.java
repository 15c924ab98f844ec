package com.selbelor.huayang.material.entity;

import com.selbelor.base.core.entity.BaseExample;

public class MaterialPlanTempExample extends BaseExample<MaterialPlanTempExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    /**
     * Declares no column methods, so any condition has to come from BaseExample.GeneratedCriteria.
     */
    public static class Criteria extends BaseExample.GeneratedCriteria {    }
}
