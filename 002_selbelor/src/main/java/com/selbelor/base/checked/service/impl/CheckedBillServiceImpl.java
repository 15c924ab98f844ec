package com.selbelor.base.checked.service.impl;

import com.selbelor.base.checked.dao.CheckedBillMapper;
import com.selbelor.base.checked.entity.CheckedBill;
import com.selbelor.base.checked.entity.CheckedBillExample;
import com.selbelor.base.checked.service.CheckedBillService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("checkedBillService")
public class CheckedBillServiceImpl implements CheckedBillService {

    @Resource
    protected CheckedBillMapper checkedBillMapper;

    @Override
    public void addObj(CheckedBill t) {
        checkedBillMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        checkedBillMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(CheckedBill t) {
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        checkedBillMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public CheckedBill queryObjById(String id) {
        return checkedBillMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<CheckedBill> queryAllObjByExample(CheckedBillExample example) {
        return checkedBillMapper.selectByExample(example);
    }

    @Override
    public PageView<CheckedBill> queryObjByPage(CheckedBillExample example) {
        PageView<CheckedBill> pageView = example.getPageView();
        pageView.setQueryResult(checkedBillMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(CheckedBillExample example) {
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        checkedBillMapper.deleteByExample(example);
    }
}
