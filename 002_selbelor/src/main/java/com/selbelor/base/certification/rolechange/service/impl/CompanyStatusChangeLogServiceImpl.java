/*
 * Spring service that passes CompanyStatusChangeLog CRUD calls straight to the injected mapper and
 * adds two guards. An update needs a non-blank id. A delete by example runs only after the Assert
 * call on its OR-ed criteria has returned. The row counts that the mapper's write methods return
 * are dropped, so callers cannot tell how many rows changed.
 */
package com.selbelor.base.certification.rolechange.service.impl;

import com.selbelor.base.certification.rolechange.dao.CompanyStatusChangeLogMapper;
import com.selbelor.base.certification.rolechange.entity.CompanyStatusChangeLog;
import com.selbelor.base.certification.rolechange.entity.CompanyStatusChangeLogExample;
import com.selbelor.base.certification.rolechange.service.CompanyStatusChangeLogService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("companyStatusChangeLogService")
public class CompanyStatusChangeLogServiceImpl implements CompanyStatusChangeLogService {

    @Resource
    protected CompanyStatusChangeLogMapper companyStatusChangeLogMapper;

    @Override
    public void addObj(CompanyStatusChangeLog t) {
        companyStatusChangeLogMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        companyStatusChangeLogMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(CompanyStatusChangeLog t) {
        // isBlank treats null, empty and whitespace-only ids alike, so an id of " " throws here
        // instead of updating by that key; a null t fails earlier with a NullPointerException from
        // getId.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        companyStatusChangeLogMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public CompanyStatusChangeLog queryObjById(String id) {
        return companyStatusChangeLogMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<CompanyStatusChangeLog> queryAllObjByExample(CompanyStatusChangeLogExample example) {
        return companyStatusChangeLogMapper.selectByExample(example);
    }

    @Override
    public PageView<CompanyStatusChangeLog> queryObjByPage(CompanyStatusChangeLogExample example) {
        // Paging settings travel inside the example: the PageView read here receives the selected
        // page rows and is returned, and an example with no PageView fails here with a
        // NullPointerException.
        PageView<CompanyStatusChangeLog> pageView = example.getPageView();
        pageView.setQueryResult(companyStatusChangeLogMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(CompanyStatusChangeLogExample example) {
        // The Assert call comes first, so a failing check stops the delete before the mapper runs.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        companyStatusChangeLogMapper.deleteByExample(example);
    }
}
