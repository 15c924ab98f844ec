/*
 * Manages deduction bills through DeductionBillMapper, with no caching. Besides the shared create,
 * read, update, delete and paging methods, it inserts bills in batch. It also checks the enabled
 * bills of a checked bill for a missing supplier remark. It moves all bills of a set of checked
 * bills to a confirm, reject or abolish status through updateByCheckedIds, one update by example
 * per call. The status methods and the delete by checked ids do nothing for an empty or null id
 * list.
 */
package com.selbelor.base.deduction.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.deduction.dao.DeductionBillMapper;
import com.selbelor.base.deduction.entity.DeductionBill;
import com.selbelor.base.deduction.entity.DeductionBillExample;
import com.selbelor.base.deduction.service.DeductionBillService;
import com.selbelor.base.deduction.utils.DeductionStatusEnum;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("deductionBillService")
public class DeductionBillServiceImpl implements DeductionBillService {

    @Resource
    protected DeductionBillMapper deductionBillMapper;

    @Override
    public void addObj(DeductionBill t) {
        deductionBillMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        deductionBillMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(DeductionBill t) {
        // Null, empty or whitespace ids throw NullPointerException before any update.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        deductionBillMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public DeductionBill queryObjById(String id) {
        return deductionBillMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<DeductionBill> queryAllObjByExample(DeductionBillExample example) {
        return deductionBillMapper.selectByExample(example);
    }

    @Override
    public PageView<DeductionBill> queryObjByPage(DeductionBillExample example) {
        // The example must carry a PageView; PageInterceptor fills its row count and page when the
        // ByPage query runs.
        PageView<DeductionBill> pageView = example.getPageView();
        pageView.setQueryResult(deductionBillMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(DeductionBillExample example) {
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        deductionBillMapper.deleteByExample(example);
    }

    @Override
    @Transactional
    public void insertBatchDeductionList(List<DeductionBill> deductionList) {
        if (CollectionUtils.isEmpty(deductionList)) {
            return;
        }
        for (DeductionBill bill : deductionList) {
            deductionBillMapper.insertSelective(bill);
        }
    }

    @Override
    public void isExistNotRemarkDedutcion(String checkedBillId) {
        DeductionBillExample example = new DeductionBillExample();
        // Looks only at bills of this checked bill whose verify status is Constant.NO_INT and that
        // are enabled.
        example.createCriteria().andCheckedBillIdEqualTo(checkedBillId).andVerifyStatusEqualTo(Constant.NO_INT)
                .andIsEnableEqualTo(Constant.YES_INT);
        for (DeductionBill bill : deductionBillMapper.selectByExample(example)) {
            // The first such bill with a blank supplier remark stops the check with a
            // CommonException naming its bill number, or an empty name when the number is null; a
            // normal return means every match has a remark or nothing matched.
            if (StringUtils.isBlank(bill.getSupRemark())) {
                throw new CommonException("扣款单" + StringUtils.defaultString(bill.getDeductionBillNo()) + "供应商不认可但未填写备注");
            }
        }
    }

    @Override
    public void confirmDeductionByCheckedIds(List<String> checkedBillIds) {
        DeductionBill record = new DeductionBill();
        // Confirming also sets the checked status to YES_INT, while reject changes only the
        // confirm status.
        record.setConfirmStatus(DeductionStatusEnum.STATUS_CONFIRM.getStatus());
        record.setCheckedStatus(Constant.YES_INT);
        updateByCheckedIds(record, checkedBillIds);
    }

    @Override
    public void rejectDeductionByCheckedIds(List<String> checkedBillIds) {
        DeductionBill record = new DeductionBill();
        record.setConfirmStatus(DeductionStatusEnum.STATUS_REJECT.getStatus());
        updateByCheckedIds(record, checkedBillIds);
    }

    @Override
    public void abolishDeductionByCheckedIds(List<String> checkedBillIds) {
        DeductionBill record = new DeductionBill();
        record.setConfirmStatus(DeductionStatusEnum.STATUS_ABOLISH.getStatus());
        // Abolished bills are also disabled.
        record.setIsEnable(Constant.NO_INT);
        updateByCheckedIds(record, checkedBillIds);
    }

    @Override
    public void deleteDeductionByCheckedIds(List<String> checkedBillIds) {
        // The early return keeps an empty id list from building an IN condition with no values.
        if (CollectionUtils.isEmpty(checkedBillIds)) {
            return;
        }
        DeductionBillExample example = new DeductionBillExample();
        example.createCriteria().andCheckedBillIdIn(checkedBillIds);
        deductionBillMapper.deleteByExample(example);
    }

    /**
     * Shared by the three status methods: the fields set on the record are written to every bill
     * whose checked bill id is in the list.
     */
    private void updateByCheckedIds(DeductionBill record, List<String> checkedBillIds) {
        if (CollectionUtils.isEmpty(checkedBillIds)) {
            return;
        }
        DeductionBillExample example = new DeductionBillExample();
        example.createCriteria().andCheckedBillIdIn(checkedBillIds);
        deductionBillMapper.updateByExampleSelective(record, example);
    }
}
