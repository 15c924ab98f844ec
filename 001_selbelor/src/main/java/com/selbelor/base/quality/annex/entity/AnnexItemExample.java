/*
 * Binds BaseExample to AnnexItem; createCriteriaInternal hands back this file's Criteria, which
 * adds nothing to GeneratedCriteria.
 */
package com.selbelor.base.quality.annex.entity;

import com.selbelor.base.core.entity.BaseExample;

public class AnnexItemExample extends BaseExample<AnnexItemExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
    }
}
