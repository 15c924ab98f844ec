/*
 * Handles startup bills through StartupBillMapper, with a required id before update and a criteria
 * check before delete by example. It adds a lookup of the newest enabled bill of the current
 * project.
 */
package com.selbelor.base.startup.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.startup.dao.StartupBillMapper;
import com.selbelor.base.startup.entity.StartupBill;
import com.selbelor.base.startup.entity.StartupBillExample;
import com.selbelor.base.startup.service.StartupBillService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("startupBillService")
public class StartupBillServiceImpl implements StartupBillService {

    @Resource
    protected StartupBillMapper startupBillMapper;

    @Override
    public void addObj(StartupBill t) {
        startupBillMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        startupBillMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(StartupBill t) {
        // A null, empty or whitespace-only id throws NullPointerException, so the update never
        // runs without a key.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        startupBillMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public StartupBill queryObjById(String id) {
        return startupBillMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<StartupBill> queryAllObjByExample(StartupBillExample example) {
        return startupBillMapper.selectByExample(example);
    }

    @Override
    public PageView<StartupBill> queryObjByPage(StartupBillExample example) {
        // The example carries the PageView; the paged rows are set on it and that object is
        // returned.
        PageView<StartupBill> pageView = example.getPageView();
        pageView.setQueryResult(startupBillMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(StartupBillExample example) {
        // The criteria list passes through Assert.isNotEmpty, with a message that delete
        // conditions must not be empty, before the delete.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        startupBillMapper.deleteByExample(example);
    }

    @Override
    public StartupBill isPurExistStartupBill() {
        StartupBillExample example = new StartupBillExample();
        // The query keeps only enabled bills with the project id from ProjectUtils and sorts them
        // by CREATE_TIME descending. With two enabled bills in the project, the later-created one
        // comes first.
        example.createCriteria().andProjectIdEqualTo(ProjectUtils.getProjectId()).andIsEnableEqualTo(Constant.YES_INT);
        example.setOrderByClause("CREATE_TIME DESC");
        List<StartupBill> list = startupBillMapper.selectByExample(example);
        // All matches are loaded and only the first is kept; no match gives null rather than an
        // exception.
        return list.isEmpty() ? null : list.get(0);
    }
}
