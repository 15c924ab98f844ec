/*
 * Spring service that maps each KpiProject operation onto one KpiProjectMapper call. Two checks
 * sit in front of the mapper: updates require a non-blank id, and deletes by example require
 * criteria. Paging relies on the caller placing a PageView on the example, which this class fills
 * and returns.
 */
package com.selbelor.base.performance.service.impl;

import com.selbelor.base.performance.dao.KpiProjectMapper;
import com.selbelor.base.performance.entity.KpiProject;
import com.selbelor.base.performance.entity.KpiProjectExample;
import com.selbelor.base.performance.service.KpiProjectService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("kpiProjectService")
public class KpiProjectServiceImpl implements KpiProjectService {

    @Resource
    protected KpiProjectMapper kpiProjectMapper;

    @Override
    public void addObj(KpiProject t) {
        kpiProjectMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        kpiProjectMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(KpiProject t) {
        // Without an id the update has no row to match, so the call is stopped here.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        kpiProjectMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public KpiProject queryObjById(String id) {
        return kpiProjectMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<KpiProject> queryAllObjByExample(KpiProjectExample example) {
        return kpiProjectMapper.selectByExample(example);
    }

    @Override
    public PageView<KpiProject> queryObjByPage(KpiProjectExample example) {
        // Returns the example's own PageView rather than a new one, so the caller's object now
        // holds the rows.
        PageView<KpiProject> pageView = example.getPageView();
        pageView.setQueryResult(kpiProjectMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(KpiProjectExample example) {
        // An example with no criteria added has an empty list and is rejected here.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        kpiProjectMapper.deleteByExample(example);
    }
}
