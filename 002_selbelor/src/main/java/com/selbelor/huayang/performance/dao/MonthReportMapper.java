/*
 * Month report mapper: counts, lists and pages month report items matching a criteria example
 * object, and fetches one item by its string key.
 */
package com.selbelor.huayang.performance.dao;

import com.selbelor.huayang.performance.entity.MonthReportExample;
import com.selbelor.huayang.performance.entity.MonthReportItem;

import java.util.List;

public interface MonthReportMapper {
    int countByExample(MonthReportExample example);

    List<MonthReportItem> selectByExample(MonthReportExample example);
    MonthReportItem selectByPrimaryKey(String id);
    List<MonthReportItem> selectByExampleByPage(MonthReportExample example);



}
