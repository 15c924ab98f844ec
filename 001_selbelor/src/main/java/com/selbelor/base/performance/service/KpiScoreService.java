package com.selbelor.base.performance.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.performance.entity.KpiScore;
import com.selbelor.base.performance.entity.KpiScoreExample;

/**
 * KpiScore
 */
public interface KpiScoreService extends BaseService<KpiScore, KpiScoreExample, String> {
}
