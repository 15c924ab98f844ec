/*
 * Implements CompanyPatentsService over CompanyPatentsMapper as the Spring bean
 * "companyPatentsService". Most methods make one mapper call and return its result. modifyObj
 * insists on an id, queryObjByPage fills the example's PageView, deleteByExample checks criteria
 * first, and selectToAuth forwards the mapper's argument-free query.
 */
package com.selbelor.base.certification.patents.service.impl;

import com.selbelor.base.certification.patents.dao.CompanyPatentsMapper;
import com.selbelor.base.certification.patents.entity.CompanyPatents;
import com.selbelor.base.certification.patents.entity.CompanyPatentsExample;
import com.selbelor.base.certification.patents.service.CompanyPatentsService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("companyPatentsService")
public class CompanyPatentsServiceImpl implements CompanyPatentsService {

    @Resource
    protected CompanyPatentsMapper companyPatentsMapper;

    @Override
    public void addObj(CompanyPatents t) {
        companyPatentsMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        companyPatentsMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(CompanyPatents t) {
        // Any id that StringUtils.isBlank accepts, such as null, "" or a tab, stops the update
        // with NullPointerException.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        companyPatentsMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public CompanyPatents queryObjById(String id) {
        return companyPatentsMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<CompanyPatents> queryAllObjByExample(CompanyPatentsExample example) {
        return companyPatentsMapper.selectByExample(example);
    }

    @Override
    public PageView<CompanyPatents> queryObjByPage(CompanyPatentsExample example) {
        // With no PageView on the example, the next line throws NullPointerException. Otherwise
        // the rows land on that PageView, which is returned.
        PageView<CompanyPatents> pageView = example.getPageView();
        pageView.setQueryResult(companyPatentsMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(CompanyPatentsExample example) {
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        companyPatentsMapper.deleteByExample(example);
    }

    @Override
    public List<CompanyPatents> selectToAuth() {
        return companyPatentsMapper.selectToAuth();
    }
}
