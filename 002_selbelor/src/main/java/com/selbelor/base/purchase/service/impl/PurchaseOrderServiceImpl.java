/*
 * Spring service for purchase order headers: the generic operations pass straight to
 * PurchaseOrderMapper, and queryByOrderNo finds one order by number within a project.
 * PurchaseOrderHeaderController builds its paged query and hands it to queryObjByPage, which needs
 * the PageView set on the example beforehand.
 */
package com.selbelor.base.purchase.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.purchase.dao.PurchaseOrderMapper;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderExample;
import com.selbelor.base.purchase.service.PurchaseOrderService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("purchaseOrderService")
public class PurchaseOrderServiceImpl implements PurchaseOrderService {

    @Resource
    protected PurchaseOrderMapper purchaseOrderMapper;

    @Override
    public void addObj(PurchaseOrder t) {
        purchaseOrderMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        purchaseOrderMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(PurchaseOrder t) {
        // A blank id throws NullPointerException here, before any update reaches the mapper.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        purchaseOrderMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public PurchaseOrder queryObjById(String id) {
        return purchaseOrderMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<PurchaseOrder> queryAllObjByExample(PurchaseOrderExample example) {
        return purchaseOrderMapper.selectByExample(example);
    }

    @Override
    public PageView<PurchaseOrder> queryObjByPage(PurchaseOrderExample example) {
        PageView<PurchaseOrder> pageView = example.getPageView();
        pageView.setQueryResult(purchaseOrderMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(PurchaseOrderExample example) {
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        purchaseOrderMapper.deleteByExample(example);
    }

    @Override
    public PurchaseOrder queryByOrderNo(String projectId, String orderNo) {
        PurchaseOrderExample example = new PurchaseOrderExample();
        // The order number is looked up only inside the given project, so the same number in two
        // projects yields different orders.
        example.createCriteria().andProjectIdEqualTo(projectId).andOrderNoEqualTo(orderNo);
        List<PurchaseOrder> list = purchaseOrderMapper.selectByExample(example);
        // No order clause is set, so if several rows match, the one returned is whichever the
        // database yields first; no match gives null rather than an exception.
        return list.isEmpty() ? null : list.get(0);
    }
}
