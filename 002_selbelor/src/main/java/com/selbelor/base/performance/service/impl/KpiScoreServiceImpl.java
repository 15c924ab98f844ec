/*
 * Spring service for KPI scores that forwards create, read, update, delete and paged reads to
 * KpiScoreMapper. Updates are refused for a blank id, and deletes by example are refused without
 * criteria. The paged read fills and returns the PageView that the example carries.
 */
package com.selbelor.base.performance.service.impl;

import com.selbelor.base.performance.dao.KpiScoreMapper;
import com.selbelor.base.performance.entity.KpiScore;
import com.selbelor.base.performance.entity.KpiScoreExample;
import com.selbelor.base.performance.service.KpiScoreService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("kpiScoreService")
public class KpiScoreServiceImpl implements KpiScoreService {

    @Resource
    protected KpiScoreMapper kpiScoreMapper;

    @Override
    public void addObj(KpiScore t) {
        kpiScoreMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        kpiScoreMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(KpiScore t) {
        // The id picks the row to update, so a blank id ends the call with a NullPointerException.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        kpiScoreMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public KpiScore queryObjById(String id) {
        return kpiScoreMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<KpiScore> queryAllObjByExample(KpiScoreExample example) {
        return kpiScoreMapper.selectByExample(example);
    }

    @Override
    public PageView<KpiScore> queryObjByPage(KpiScoreExample example) {
        // Needs example.setPageView to have been called first. The page query's result is stored
        // on that same PageView.
        PageView<KpiScore> pageView = example.getPageView();
        pageView.setQueryResult(kpiScoreMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(KpiScoreExample example) {
        // Keeps an example with no criteria away from the mapper delete.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        kpiScoreMapper.deleteByExample(example);
    }
}
