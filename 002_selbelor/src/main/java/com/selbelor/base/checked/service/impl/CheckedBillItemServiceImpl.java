package com.selbelor.base.checked.service.impl;

import com.selbelor.base.checked.dao.CheckedBillItemMapper;
import com.selbelor.base.checked.entity.CheckedBillItem;
import com.selbelor.base.checked.entity.CheckedBillItemExample;
import com.selbelor.base.checked.service.CheckedBillItemService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("checkedBillItemService")
public class CheckedBillItemServiceImpl implements CheckedBillItemService {

    @Resource
    protected CheckedBillItemMapper checkedBillItemMapper;

    @Override
    public void addObj(CheckedBillItem t) {
        checkedBillItemMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        checkedBillItemMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(CheckedBillItem t) {
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        checkedBillItemMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public CheckedBillItem queryObjById(String id) {
        return checkedBillItemMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<CheckedBillItem> queryAllObjByExample(CheckedBillItemExample example) {
        return checkedBillItemMapper.selectByExample(example);
    }

    @Override
    public PageView<CheckedBillItem> queryObjByPage(CheckedBillItemExample example) {
        PageView<CheckedBillItem> pageView = example.getPageView();
        pageView.setQueryResult(checkedBillItemMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(CheckedBillItemExample example) {
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        checkedBillItemMapper.deleteByExample(example);
    }
}
