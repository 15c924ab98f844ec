/*
 * Spring service over KpiFailedReportMapper with plain create, read, update and delete. modifyObj
 * rejects a blank id, and deleteByExample rejects an example with no criteria groups.
 * queryObjByPage loads the page rows into the example's own PageView and returns it. The mapper's
 * selectEmailDataByExample is not called from this class.
 */
package com.selbelor.base.performance.service.impl;

import com.selbelor.base.performance.dao.KpiFailedReportMapper;
import com.selbelor.base.performance.entity.KpiFailedReport;
import com.selbelor.base.performance.entity.KpiFailedReportExample;
import com.selbelor.base.performance.service.KpiFailedReportService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("kpiFailedReportService")
public class KpiFailedReportServiceImpl implements KpiFailedReportService {

    @Resource
    protected KpiFailedReportMapper kpiFailedReportMapper;

    @Override
    public void addObj(KpiFailedReport t) {
        kpiFailedReportMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        kpiFailedReportMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(KpiFailedReport t) {
        // StringUtils.isBlank is true for null, for "" and for a string of spaces, so each of
        // these stops the update with a NullPointerException.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        kpiFailedReportMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public KpiFailedReport queryObjById(String id) {
        return kpiFailedReportMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<KpiFailedReport> queryAllObjByExample(KpiFailedReportExample example) {
        return kpiFailedReportMapper.selectByExample(example);
    }

    @Override
    public PageView<KpiFailedReport> queryObjByPage(KpiFailedReportExample example) {
        // The PageView goes in through the example and comes back out filled with the page rows.
        // Calling this before a PageView is set on the example throws here.
        PageView<KpiFailedReport> pageView = example.getPageView();
        pageView.setQueryResult(kpiFailedReportMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(KpiFailedReportExample example) {
        // Refuses to delete when no conditions were added to the example.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        kpiFailedReportMapper.deleteByExample(example);
    }
}
