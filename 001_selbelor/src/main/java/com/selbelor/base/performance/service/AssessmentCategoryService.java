package com.selbelor.base.performance.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.performance.entity.AssessmentCategory;
import com.selbelor.base.performance.entity.AssessmentCategoryExample;

/**
 * A category of assessment items, a tree by PARENT_ID.
 */
public interface AssessmentCategoryService extends BaseService<AssessmentCategory, AssessmentCategoryExample, String> {
}
