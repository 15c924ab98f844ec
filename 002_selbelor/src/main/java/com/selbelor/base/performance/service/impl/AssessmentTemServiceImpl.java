/*
 * Spring service for assessment templates that passes each call to AssessmentTemMapper. It checks
 * for a blank id before updates and for a non-empty criteria list before deletes by example. The
 * paged query writes its rows into the PageView carried by the example and returns that same
 * object.
 */
package com.selbelor.base.performance.service.impl;

import com.selbelor.base.performance.dao.AssessmentTemMapper;
import com.selbelor.base.performance.entity.AssessmentTem;
import com.selbelor.base.performance.entity.AssessmentTemExample;
import com.selbelor.base.performance.service.AssessmentTemService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("assessmentTemService")
public class AssessmentTemServiceImpl implements AssessmentTemService {

    @Resource
    protected AssessmentTemMapper assessmentTemMapper;

    @Override
    public void addObj(AssessmentTem t) {
        assessmentTemMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        assessmentTemMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(AssessmentTem t) {
        // The check runs before the mapper call, so an update never runs with a null, empty or
        // whitespace-only id.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        assessmentTemMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public AssessmentTem queryObjById(String id) {
        return assessmentTemMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<AssessmentTem> queryAllObjByExample(AssessmentTemExample example) {
        return assessmentTemMapper.selectByExample(example);
    }

    @Override
    public PageView<AssessmentTem> queryObjByPage(AssessmentTemExample example) {
        // The same object goes in and comes out: the caller's PageView, set on the example
        // beforehand, receives the page of rows.
        PageView<AssessmentTem> pageView = example.getPageView();
        pageView.setQueryResult(assessmentTemMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(AssessmentTemExample example) {
        // getOredCriteria lists the criteria groups that are combined with OR. An empty list fails
        // the assertion before anything is deleted.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        assessmentTemMapper.deleteByExample(example);
    }
}
