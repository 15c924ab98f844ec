package com.selbelor.base.performance.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.performance.entity.PerMonthReport;
import com.selbelor.base.performance.entity.PerMonthReportExample;

/**
 * PerMonthReport
 */
public interface PerMonthReportService extends BaseService<PerMonthReport, PerMonthReportExample, String> {
}
