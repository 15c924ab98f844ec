/*
 * Criteria declares no conditions of its own, so sign config rows can be filtered only through
 * what BaseExample.GeneratedCriteria already provides.
 */
package com.selbelor.huayang.packScheme.entity;

import com.selbelor.base.core.entity.BaseExample;

public class TAdayoPackSchemeSignconfigExample extends BaseExample<TAdayoPackSchemeSignconfigExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
    }
}
