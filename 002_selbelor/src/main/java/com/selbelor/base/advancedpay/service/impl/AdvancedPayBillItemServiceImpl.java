/*
 * Service over AdvancedPayBillItemMapper. The basic create, read, update and delete calls pass
 * straight through, with an id guard on updates and a criteria guard on by-example writes. The
 * checked-bill methods act on every item whose checked bill id is in the given list. Confirming
 * sets each item's checked bill status to Constant.YES_INT, while rejecting, abolishing and
 * deleting all go through release and so have the same effect.
 */
package com.selbelor.base.advancedpay.service.impl;

import com.selbelor.base.advancedpay.dao.AdvancedPayBillItemMapper;
import com.selbelor.base.advancedpay.entity.AdvancedPayBillItem;
import com.selbelor.base.advancedpay.entity.AdvancedPayBillItemExample;
import com.selbelor.base.advancedpay.service.AdvancedPayBillItemService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("advancedPayBillItemService")
public class AdvancedPayBillItemServiceImpl implements AdvancedPayBillItemService {

    @Resource
    protected AdvancedPayBillItemMapper advancedPayBillItemMapper;

    @Override
    public void addObj(AdvancedPayBillItem t) {
        advancedPayBillItemMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        advancedPayBillItemMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(AdvancedPayBillItem t) {
        // A blank id is rejected before the mapper is reached, so no update is sent without a key.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        advancedPayBillItemMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public AdvancedPayBillItem queryObjById(String id) {
        return advancedPayBillItemMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<AdvancedPayBillItem> queryAllObjByExample(AdvancedPayBillItemExample example) {
        return advancedPayBillItemMapper.selectByExample(example);
    }

    @Override
    public PageView<AdvancedPayBillItem> queryObjByPage(AdvancedPayBillItemExample example) {
        // The example must carry its PageView. The page of rows is stored into that same object,
        // which is then returned.
        PageView<AdvancedPayBillItem> pageView = example.getPageView();
        pageView.setQueryResult(advancedPayBillItemMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(AdvancedPayBillItemExample example) {
        // By-example writes are checked to carry at least one criterion, so an empty example
        // cannot reach every row of the table.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        advancedPayBillItemMapper.deleteByExample(example);
    }

    @Override
    public void updateByExampleSelective(AdvancedPayBillItem record, AdvancedPayBillItemExample example) {
        Assert.isNotEmpty(example.getOredCriteria(), "更新的条件不能为空");
        advancedPayBillItemMapper.updateByExampleSelective(record, example);
    }

    @Override
    public void confirmAdvancedItemByCheckedIds(List<String> checkedBillIds) {
        // A null or empty list returns at once, instead of building an IN condition with no
        // values.
        if (CollectionUtils.isEmpty(checkedBillIds)) {
            return;
        }
        AdvancedPayBillItemExample example = new AdvancedPayBillItemExample();
        example.createCriteria().andCheckedBillIdIn(checkedBillIds);
        // The record sets only the status, so the status is the only value the selective update
        // writes.
        AdvancedPayBillItem record = new AdvancedPayBillItem();
        record.setCheckedBillStatus(Constant.YES_INT);
        advancedPayBillItemMapper.updateByExampleSelective(record, example);
    }

    @Override
    public void rejectAdvancedItemByCheckedIds(List<String> checkedBillIds) {
        release(checkedBillIds);
    }

    @Override
    public void abolishAdvancedItemByCheckedIds(List<String> checkedBillIds) {
        release(checkedBillIds);
    }

    @Override
    public void deleteAdvancedItemByCheckedIds(List<String> checkedBillIds) {
        release(checkedBillIds);
    }

    /**
     * Uses the same null-or-empty guard as the confirm path; the release itself is done by the
     * mapper's releaseByCheckedBillIds statement.
     */
    private void release(List<String> checkedBillIds) {
        if (CollectionUtils.isEmpty(checkedBillIds)) {
            return;
        }
        advancedPayBillItemMapper.releaseByCheckedBillIds(checkedBillIds);
    }
}
