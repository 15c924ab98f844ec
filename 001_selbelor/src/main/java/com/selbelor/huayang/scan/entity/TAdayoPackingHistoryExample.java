/*
 * Hooks an empty Criteria into the base example, so packing-history queries can use only inherited
 * conditions.
 */
package com.selbelor.huayang.scan.entity;

import com.selbelor.base.core.entity.BaseExample;

public class TAdayoPackingHistoryExample extends BaseExample<TAdayoPackingHistoryExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
    }
}
