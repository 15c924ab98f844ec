/*
 * Query conditions for FileData rows; its Criteria adds no column conditions beyond those that
 * BaseExample.GeneratedCriteria gives.
 */
package com.selbelor.base.file.entity;

import com.selbelor.base.core.entity.BaseExample;

public class FileDataExample extends BaseExample<FileDataExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
    }
}
