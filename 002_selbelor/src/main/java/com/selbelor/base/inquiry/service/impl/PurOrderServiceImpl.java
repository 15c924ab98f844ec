/*
 * Spring service that forwards PurOrder create, read, update, delete and paged queries to
 * PurOrderMapper. It refuses updates without an id and checks criteria before deletes by example;
 * the mapper's affected-row counts are ignored.
 */
package com.selbelor.base.inquiry.service.impl;

import com.selbelor.base.inquiry.dao.PurOrderMapper;
import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.entity.PurOrderExample;
import com.selbelor.base.inquiry.service.PurOrderService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("purOrderService")
public class PurOrderServiceImpl implements PurOrderService {

    @Resource
    protected PurOrderMapper purOrderMapper;

    @Override
    public void addObj(PurOrder t) {
        purOrderMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        purOrderMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(PurOrder t) {
        // isBlank catches null, "" and whitespace-only ids, so an update never reaches the mapper
        // without a usable key.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        purOrderMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public PurOrder queryObjById(String id) {
        return purOrderMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<PurOrder> queryAllObjByExample(PurOrderExample example) {
        return purOrderMapper.selectByExample(example);
    }

    @Override
    public PageView<PurOrder> queryObjByPage(PurOrderExample example) {
        // The example's own PageView receives the rows and is itself the return value.
        PageView<PurOrder> pageView = example.getPageView();
        pageView.setQueryResult(purOrderMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(PurOrderExample example) {
        // The criteria list is passed to Assert.isNotEmpty first, and the delete runs only if that
        // call returns.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        purOrderMapper.deleteByExample(example);
    }
}
