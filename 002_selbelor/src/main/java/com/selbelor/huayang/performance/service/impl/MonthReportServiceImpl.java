/*
 * Month report service whose query methods read through the mapper. Single-item, list and paged
 * queries are cached in the "perMonthReport" cache, with keys built by the "redisKeyGenerator"
 * bean. A repeated call whose key matches is therefore answered from the cache without reaching
 * the mapper. countByExample has no cache annotation, so it always goes to the mapper.
 */
package com.selbelor.huayang.performance.service.impl;

import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.huayang.performance.dao.MonthReportMapper;
import com.selbelor.huayang.performance.entity.MonthReportExample;
import com.selbelor.huayang.performance.entity.MonthReportItem;
import com.selbelor.huayang.performance.service.MonthReportService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultMonthReportService")
public class MonthReportServiceImpl
        implements MonthReportService {
    private static final String MONTH_TRPORT_CODE="MONTH_TRPORT_CODE";
    private static int PER_SEASON_REPORT_SUM=3;
    private static int PER_YEAR_REPORT_SUM=4;

    @Resource
    protected MonthReportMapper monthReportMapper;

    @Resource
    protected CompanySapRelationService companySapRelationService;

    @Override
    public void addObj(MonthReportItem monthReportItem) {
    }

    @Override
    public void deleteObjById(String id) {
    }

    @Override
    public void modifyObj(MonthReportItem monthReportItem) {
    }

    @Override
    @Cacheable(value = "perMonthReport", keyGenerator = "redisKeyGenerator")
    public MonthReportItem queryObjById(String id) {
        return monthReportMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "perMonthReport", keyGenerator = "redisKeyGenerator")
    public List<MonthReportItem> queryAllObjByExample(MonthReportExample example) {
        return monthReportMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "perMonthReport", keyGenerator = "redisKeyGenerator")
    public PageView<MonthReportItem> queryObjByPage(MonthReportExample example) {
        // The returned PageView is the same object the example carries, filled in here rather than
        // newly created.
        PageView<MonthReportItem> pageView = example.getPageView();
        pageView.setQueryResult(monthReportMapper.selectByExampleByPage(example));
        pageView.setRowCount(monthReportMapper.countByExample(example));
        return pageView;
    }

    @Override
    public void deleteByExample(MonthReportExample example) {
    }

    public void addAll(List<MonthReportItem> list) {

    }

    /**
     * Unlike the cached query methods, this count is taken from the mapper on every call.
     */
    @Override
    public int countByExample(MonthReportExample example) {
        return monthReportMapper.countByExample(example);
    }

}
