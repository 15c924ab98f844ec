/*
 * Spring service for supplier order headers that forwards the generic operations to
 * SupplierOrderMapper and adds a paged query limited to enabled orders. That query edits the
 * caller's example and then reuses queryObjByPage, so the PageView must be set on the example
 * before the call.
 */
package com.selbelor.base.purchase.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.purchase.dao.SupplierOrderMapper;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderExample;
import com.selbelor.base.purchase.service.SupplierOrderService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("supplierOrderService")
public class SupplierOrderServiceImpl implements SupplierOrderService {

    @Resource
    protected SupplierOrderMapper supplierOrderMapper;

    @Override
    public void addObj(SupplierOrder t) {
        supplierOrderMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        supplierOrderMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(SupplierOrder t) {
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        supplierOrderMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public SupplierOrder queryObjById(String id) {
        return supplierOrderMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<SupplierOrder> queryAllObjByExample(SupplierOrderExample example) {
        return supplierOrderMapper.selectByExample(example);
    }

    @Override
    public PageView<SupplierOrder> queryObjByPage(SupplierOrderExample example) {
        PageView<SupplierOrder> pageView = example.getPageView();
        pageView.setQueryResult(supplierOrderMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(SupplierOrderExample example) {
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        supplierOrderMapper.deleteByExample(example);
    }

    @Override
    public PageView<SupplierOrder> findByPageForAvaliableOrder(SupplierOrderExample example) {
        // With no criteria group there would be nothing to attach the enabled condition to;
        // creating one makes the query return all enabled orders.
        if (example.getOredCriteria().isEmpty()) {
            example.createCriteria();
        }
        // Groups in an example are OR-ed, so the enabled condition goes into every group. For
        // (order no = A) OR (supplier = B), each side gets enabled = yes, so a disabled order A
        // cannot slip in through the first group.
        for (SupplierOrderExample.Criteria criteria : example.getOredCriteria()) {
            criteria.andIsEnableEqualTo(Constant.YES_INT);
        }
        return queryObjByPage(example);
    }
}
