/*
 * Spring service for purchase order lines in which every method passes its arguments to
 * PurchaseOrderItemMapper without further logic, apart from the key check before updates and the
 * criteria check before deletes. PurchaseOrderHeaderController saves edited lines through
 * modifyObj, one call per line.
 */
package com.selbelor.base.purchase.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.purchase.dao.PurchaseOrderItemMapper;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItemExample;
import com.selbelor.base.purchase.service.PurchaseOrderItemService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("purchaseOrderItemService")
public class PurchaseOrderItemServiceImpl implements PurchaseOrderItemService {

    @Resource
    protected PurchaseOrderItemMapper purchaseOrderItemMapper;

    @Override
    public void addObj(PurchaseOrderItem t) {
        purchaseOrderItemMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        purchaseOrderItemMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(PurchaseOrderItem t) {
        if (StringUtils.isBlank(t.getId())) {
            // Rejects a null, empty or blank id with NullPointerException, so the controller's
            // per-line save stops at the first line without a key.
            throw new NullPointerException("id 为空，无法更新");
        }
        purchaseOrderItemMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public PurchaseOrderItem queryObjById(String id) {
        return purchaseOrderItemMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<PurchaseOrderItem> queryAllObjByExample(PurchaseOrderItemExample example) {
        return purchaseOrderItemMapper.selectByExample(example);
    }

    @Override
    public PageView<PurchaseOrderItem> queryObjByPage(PurchaseOrderItemExample example) {
        // Requires a PageView already set on the example; that object is filled with the rows and
        // returned as the result.
        PageView<PurchaseOrderItem> pageView = example.getPageView();
        pageView.setQueryResult(purchaseOrderItemMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(PurchaseOrderItemExample example) {
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        purchaseOrderItemMapper.deleteByExample(example);
    }

    @Override
    public PurchaseOrderItem queryByMaterialCode(String materialCode, String supCompanyCode) {
        // Both codes go to the mapper's on-way query unchanged, and the single record it returns
        // is passed back as is.
        return purchaseOrderItemMapper.selectOnwayByMaterialCode(materialCode, supCompanyCode);
    }
}
