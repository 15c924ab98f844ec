package com.selbelor.base.performance.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.performance.entity.KpiProject;
import com.selbelor.base.performance.entity.KpiProjectExample;

/**
 * KpiProject
 */
public interface KpiProjectService extends BaseService<KpiProject, KpiProjectExample, String> {
}
