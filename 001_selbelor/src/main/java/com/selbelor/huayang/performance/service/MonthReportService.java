/*
 * Service contract for MonthReportItem records keyed by String ids; it inherits BaseService
 * operations and adds a count of records that match a MonthReportExample.
 */
package com.selbelor.huayang.performance.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.performance.entity.MonthReportExample;
import com.selbelor.huayang.performance.entity.MonthReportItem;

public interface MonthReportService extends BaseService<MonthReportItem, MonthReportExample, String> {

    int countByExample(MonthReportExample example);
}
