package com.selbelor.base.performance.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.performance.entity.KpiFailedReport;
import com.selbelor.base.performance.entity.KpiFailedReportExample;

/**
 * KpiFailedReport
 */
public interface KpiFailedReportService extends BaseService<KpiFailedReport, KpiFailedReportExample, String> {
}
