/*
 * Spring service for monthly reports, where each method is a thin pass-through to
 * PerMonthReportMapper. modifyObj checks for a non-blank id and deleteByExample checks for at
 * least one criteria group. queryObjByPage loads the page rows into the PageView held by the
 * example and returns it.
 */
package com.selbelor.base.performance.service.impl;

import com.selbelor.base.performance.dao.PerMonthReportMapper;
import com.selbelor.base.performance.entity.PerMonthReport;
import com.selbelor.base.performance.entity.PerMonthReportExample;
import com.selbelor.base.performance.service.PerMonthReportService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("perMonthReportService")
public class PerMonthReportServiceImpl implements PerMonthReportService {

    @Resource
    protected PerMonthReportMapper perMonthReportMapper;

    @Override
    public void addObj(PerMonthReport t) {
        perMonthReportMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        perMonthReportMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(PerMonthReport t) {
        // Ids that are null, empty or only spaces are refused before the update is sent.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        perMonthReportMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public PerMonthReport queryObjById(String id) {
        return perMonthReportMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<PerMonthReport> queryAllObjByExample(PerMonthReportExample example) {
        return perMonthReportMapper.selectByExample(example);
    }

    @Override
    public PageView<PerMonthReport> queryObjByPage(PerMonthReportExample example) {
        // If the example has no PageView this line throws. If it has one, its query result is set
        // to the mapper's rows.
        PageView<PerMonthReport> pageView = example.getPageView();
        pageView.setQueryResult(perMonthReportMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(PerMonthReportExample example) {
        // An empty criteria list fails here, before anything is deleted.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        perMonthReportMapper.deleteByExample(example);
    }
}
