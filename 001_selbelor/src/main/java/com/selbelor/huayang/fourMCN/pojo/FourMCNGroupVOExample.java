/*
 * Gives BaseExample a Criteria type for FourMCNGroupVO queries. It adds no column methods, so only
 * what GeneratedCriteria itself offers is available.
 */
package com.selbelor.huayang.fourMCN.pojo;

import com.selbelor.base.core.entity.BaseExample;

public class FourMCNGroupVOExample extends BaseExample<FourMCNGroupVOExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
    }
}
