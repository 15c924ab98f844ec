/*
 * Spring service that passes an InquiryBusiConditionExample unchanged to
 * InquiryBusiConditionMapper and returns the matching rows, so the example alone decides the
 * filter and order.
 */
package com.selbelor.base.inquiry.service.impl;

import com.selbelor.base.inquiry.dao.InquiryBusiConditionMapper;
import com.selbelor.base.inquiry.entity.InquiryBusiCondition;
import com.selbelor.base.inquiry.entity.InquiryBusiConditionExample;
import com.selbelor.base.inquiry.service.InquiryBusiConditionService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("inquiryBusiConditionService")
public class InquiryBusiConditionServiceImpl implements InquiryBusiConditionService {

    @Resource
    protected InquiryBusiConditionMapper inquiryBusiConditionMapper;

    @Override
    public List<InquiryBusiCondition> queryAllObjByExample(InquiryBusiConditionExample example) {
        return inquiryBusiConditionMapper.selectByExample(example);
    }
}
