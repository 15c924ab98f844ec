package com.selbelor.base.performance.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.performance.entity.AssessmentTem;
import com.selbelor.base.performance.entity.AssessmentTemExample;

/**
 * AssessmentTem
 */
public interface AssessmentTemService extends BaseService<AssessmentTem, AssessmentTemExample, String> {
}
