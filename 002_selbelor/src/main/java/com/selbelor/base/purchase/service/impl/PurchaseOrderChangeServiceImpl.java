/*
 * Spring service over PurchaseOrderChangeMapper in which the usual add, delete, modify and query
 * calls pass straight through, while importFromSap merges a batch of order changes into the table.
 * The merge treats order number plus order line number as the key of a change. It updates the
 * stored row when one exists and inserts otherwise, all inside one transaction.
 */
package com.selbelor.base.purchase.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.purchase.dao.PurchaseOrderChangeMapper;
import com.selbelor.base.purchase.entity.PurchaseOrderChange;
import com.selbelor.base.purchase.entity.PurchaseOrderChangeExample;
import com.selbelor.base.purchase.service.PurchaseOrderChangeService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("purchaseOrderChangeService")
public class PurchaseOrderChangeServiceImpl implements PurchaseOrderChangeService {

    @Resource
    protected PurchaseOrderChangeMapper purchaseOrderChangeMapper;

    @Override
    public void addObj(PurchaseOrderChange t) {
        purchaseOrderChangeMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        purchaseOrderChangeMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(PurchaseOrderChange t) {
        // A blank id throws NullPointerException before the mapper runs, so updates happen only by
        // primary key.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        purchaseOrderChangeMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public PurchaseOrderChange queryObjById(String id) {
        return purchaseOrderChangeMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<PurchaseOrderChange> queryAllObjByExample(PurchaseOrderChangeExample example) {
        return purchaseOrderChangeMapper.selectByExample(example);
    }

    @Override
    public PageView<PurchaseOrderChange> queryObjByPage(PurchaseOrderChangeExample example) {
        PageView<PurchaseOrderChange> pageView = example.getPageView();
        pageView.setQueryResult(purchaseOrderChangeMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(PurchaseOrderChangeExample example) {
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        purchaseOrderChangeMapper.deleteByExample(example);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void importFromSap(List<PurchaseOrderChange> changes) {
        for (PurchaseOrderChange change : changes) {
            PurchaseOrderChangeExample example = new PurchaseOrderChangeExample();
            // Order number and order line number together identify a change; no other field takes
            // part in the match.
            example.createCriteria().andOrderNoEqualTo(change.getOrderNo()).andOrderItemNoEqualTo(change.getOrderItemNo());
            List<PurchaseOrderChange> known = purchaseOrderChangeMapper.selectByExample(example);
            if (known.isEmpty()) {
                purchaseOrderChangeMapper.insertSelective(change);
            } else {
                // Copying the stored id onto the incoming change turns it into an update of that
                // row. If several rows share the key, only the first one returned is updated. The
                // caller's objects are changed in place by receiving this id.
                change.setId(known.get(0).getId());
                purchaseOrderChangeMapper.updateByPrimaryKeySelective(change);
            }
        }
    }
}
