/*
 * Spring service in front of AssessmentCategoryMapper. Each method forwards to exactly one mapper
 * call, and two of them check their input first: updates need a non-blank id, and deletes by
 * example need at least one criteria group. Paging fills the PageView already attached to the
 * example with the page query's rows.
 */
package com.selbelor.base.performance.service.impl;

import com.selbelor.base.performance.dao.AssessmentCategoryMapper;
import com.selbelor.base.performance.entity.AssessmentCategory;
import com.selbelor.base.performance.entity.AssessmentCategoryExample;
import com.selbelor.base.performance.service.AssessmentCategoryService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("assessmentCategoryService")
public class AssessmentCategoryServiceImpl implements AssessmentCategoryService {

    @Resource
    protected AssessmentCategoryMapper assessmentCategoryMapper;

    @Override
    public void addObj(AssessmentCategory t) {
        assessmentCategoryMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        assessmentCategoryMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(AssessmentCategory t) {
        // A null, empty or whitespace-only id leaves the update with no row to target, so the
        // method fails fast with a NullPointerException.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        assessmentCategoryMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public AssessmentCategory queryObjById(String id) {
        return assessmentCategoryMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<AssessmentCategory> queryAllObjByExample(AssessmentCategoryExample example) {
        return assessmentCategoryMapper.selectByExample(example);
    }

    @Override
    public PageView<AssessmentCategory> queryObjByPage(AssessmentCategoryExample example) {
        // The caller must first set a PageView on the example, as KpiAdverseEventController does
        // for its own entity. If the PageView is null, the next line throws.
        PageView<AssessmentCategory> pageView = example.getPageView();
        pageView.setQueryResult(assessmentCategoryMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(AssessmentCategoryExample example) {
        // Rejects an example whose criteria list is empty, so a delete with no conditions never
        // reaches the mapper.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        assessmentCategoryMapper.deleteByExample(example);
    }
}
