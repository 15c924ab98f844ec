/*
 * Service over AdvancedPayBillMapper that passes the create, read, update, delete and paging calls
 * through to the mapper. Updates need a non-blank id, and delete by example needs criteria. Paging
 * fills the PageView that the example carries.
 */
package com.selbelor.base.advancedpay.service.impl;

import com.selbelor.base.advancedpay.dao.AdvancedPayBillMapper;
import com.selbelor.base.advancedpay.entity.AdvancedPayBill;
import com.selbelor.base.advancedpay.entity.AdvancedPayBillExample;
import com.selbelor.base.advancedpay.service.AdvancedPayBillService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("advancedPayBillService")
public class AdvancedPayBillServiceImpl implements AdvancedPayBillService {

    @Resource
    protected AdvancedPayBillMapper advancedPayBillMapper;

    @Override
    public void addObj(AdvancedPayBill t) {
        advancedPayBillMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        advancedPayBillMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(AdvancedPayBill t) {
        // A blank id throws before the mapper runs, so no update goes out without a key.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        advancedPayBillMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public AdvancedPayBill queryObjById(String id) {
        return advancedPayBillMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<AdvancedPayBill> queryAllObjByExample(AdvancedPayBillExample example) {
        return advancedPayBillMapper.selectByExample(example);
    }

    @Override
    public PageView<AdvancedPayBill> queryObjByPage(AdvancedPayBillExample example) {
        // The example must hold a PageView. The rows are set into it, and the same object is
        // returned.
        PageView<AdvancedPayBill> pageView = example.getPageView();
        pageView.setQueryResult(advancedPayBillMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(AdvancedPayBillExample example) {
        // The example must have at least one criterion, which keeps the delete from covering the
        // whole table.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        advancedPayBillMapper.deleteByExample(example);
    }
}
