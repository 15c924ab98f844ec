/*
 * Spring service for the lines of a checked bill, built on CheckedBillItemMapper. Besides plain
 * CRUD, it checks that every enabled line with verify status NO_INT carries a supplier remark,
 * inserts a batch of lines in one transaction, and changes or deletes all lines of a set of bills
 * at once. The three bulk status methods each build a record with only the fields to change and
 * share updateByCheckedIds, which does nothing for an empty id list.
 */
package com.selbelor.base.checked.service.impl;

import com.selbelor.base.checked.dao.CheckedBillItemMapper;
import com.selbelor.base.checked.entity.CheckedBillItem;
import com.selbelor.base.checked.entity.CheckedBillItemExample;
import com.selbelor.base.checked.service.CheckedBillItemService;
import com.selbelor.base.checked.utils.CheckedBillConfirmStatusEnum;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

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
        // The PageView taken from the example gets the page rows and is returned to the caller.
        PageView<CheckedBillItem> pageView = example.getPageView();
        pageView.setQueryResult(checkedBillItemMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(CheckedBillItemExample example) {
        // The Assert call runs before the delete, so a failing check leaves the table untouched.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        checkedBillItemMapper.deleteByExample(example);
    }

    /**
     * Loads the enabled lines of the bill with verify status NO_INT and throws a CommonException
     * for the first one whose supRemark is blank. Later lines are not reported. The message names
     * the line by voucher number and voucher line, with null parts shown as empty text. The method
     * returns normally when no such line exists.
     */
    @Override
    public void isExistNotRemarkItem(String checkedBillId) {
        CheckedBillItemExample example = new CheckedBillItemExample();
        example.createCriteria().andCheckedBillIdEqualTo(checkedBillId).andVerifyStatusEqualTo(Constant.NO_INT)
                .andIsEnableEqualTo(Constant.YES_INT);
        for (CheckedBillItem item : checkedBillItemMapper.selectByExample(example)) {
            if (StringUtils.isBlank(item.getSupRemark())) {
                throw new CommonException("对账明细" + StringUtils.defaultString(item.getVoucherNo()) + "/"
                        + StringUtils.defaultString(item.getVoucherItemNo()) + "供应商不认可但未填写备注");
            }
        }
    }

    /**
     * One transaction covers all inserts, so a runtime exception from any insert rolls back the
     * lines inserted before it. A null or empty list inserts nothing.
     */
    @Override
    @Transactional
    public void insertBatchCheckedItemList(List<CheckedBillItem> itemList) {
        if (CollectionUtils.isEmpty(itemList)) {
            return;
        }
        for (CheckedBillItem item : itemList) {
            checkedBillItemMapper.insertSelective(item);
        }
    }

    /**
     * Marks every line of the given bills as rejected; the record has only confirmStatus set.
     */
    @Override
    public void rejectCheckedBillItem(List<String> checkedBillIds) {
        CheckedBillItem record = new CheckedBillItem();
        record.setConfirmStatus(CheckedBillConfirmStatusEnum.STATUS_REJECT.getStatus());
        updateByCheckedIds(record, checkedBillIds);
    }

    /**
     * Confirming also sets checkedStatus to YES_INT, which transToCheckedPrintItemVO in
     * CheckedBillServiceImpl prints as checked.
     */
    @Override
    public void confirmCheckedBillItem(List<String> checkedBillIds) {
        CheckedBillItem record = new CheckedBillItem();
        record.setConfirmStatus(CheckedBillConfirmStatusEnum.STATUS_CONFIRM.getStatus());
        record.setCheckedStatus(Constant.YES_INT);
        updateByCheckedIds(record, checkedBillIds);
    }

    /**
     * Abolishing also sets isEnable to NO_INT, so these lines drop out of isExistNotRemarkItem,
     * which reads enabled lines only.
     */
    @Override
    public void abolishCheckedBillItem(List<String> checkedBillIds) {
        CheckedBillItem record = new CheckedBillItem();
        record.setConfirmStatus(CheckedBillConfirmStatusEnum.STATUS_ABOLISH.getStatus());
        record.setIsEnable(Constant.NO_INT);
        updateByCheckedIds(record, checkedBillIds);
    }

    /**
     * Deletes all lines whose checkedBillId is in the list. A null or empty list returns before
     * any delete is issued.
     */
    @Override
    public void deleteCheckedBillItemByCheckedIds(List<String> checkedBillIds) {
        if (CollectionUtils.isEmpty(checkedBillIds)) {
            return;
        }
        CheckedBillItemExample example = new CheckedBillItemExample();
        example.createCriteria().andCheckedBillIdIn(checkedBillIds);
        checkedBillItemMapper.deleteByExample(example);
    }

    /**
     * Shared by the three status methods: applies the record to every line whose checkedBillId is
     * in the list in one statement, and returns without an update for a null or empty list.
     */
    private void updateByCheckedIds(CheckedBillItem record, List<String> checkedBillIds) {
        if (CollectionUtils.isEmpty(checkedBillIds)) {
            return;
        }
        CheckedBillItemExample example = new CheckedBillItemExample();
        example.createCriteria().andCheckedBillIdIn(checkedBillIds);
        checkedBillItemMapper.updateByExampleSelective(record, example);
    }
}
