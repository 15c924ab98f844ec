/*
 * Spring service that forwards InquirySupOrder create, read, update, delete and paged queries to
 * InquirySupOrderMapper. It adds two checks of its own: an update needs a non-blank id, and a
 * delete by example has its criteria checked first. The mapper's affected-row counts are dropped,
 * so a delete or update that matches nothing returns normally.
 */
package com.selbelor.base.inquiry.service.impl;

import com.selbelor.base.inquiry.dao.InquirySupOrderMapper;
import com.selbelor.base.inquiry.entity.InquirySupOrder;
import com.selbelor.base.inquiry.entity.InquirySupOrderExample;
import com.selbelor.base.inquiry.service.InquirySupOrderService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("inquirySupOrderService")
public class InquirySupOrderServiceImpl implements InquirySupOrderService {

    @Resource
    protected InquirySupOrderMapper inquirySupOrderMapper;

    @Override
    public void addObj(InquirySupOrder t) {
        inquirySupOrderMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        inquirySupOrderMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(InquirySupOrder t) {
        // StringUtils.isBlank treats null, "" and "  " alike, so such an update is refused before
        // any SQL runs; a null t fails one step earlier, on getId().
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        inquirySupOrderMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public InquirySupOrder queryObjById(String id) {
        return inquirySupOrderMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<InquirySupOrder> queryAllObjByExample(InquirySupOrderExample example) {
        return inquirySupOrderMapper.selectByExample(example);
    }

    @Override
    public PageView<InquirySupOrder> queryObjByPage(InquirySupOrderExample example) {
        // Paging state travels inside the example: its PageView is filled with this page's rows
        // and the same object is returned, so an example without a page view fails here with
        // NullPointerException.
        PageView<InquirySupOrder> pageView = example.getPageView();
        pageView.setQueryResult(inquirySupOrderMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(InquirySupOrderExample example) {
        // The criteria list goes through Assert.isNotEmpty first, and the delete runs only if that
        // call returns.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        inquirySupOrderMapper.deleteByExample(example);
    }
}
