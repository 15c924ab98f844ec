/*
 * Spring service that returns the InquiryQuoteLadder rows of one order item by handing the id
 * unchanged to InquiryQuoteLadderMapper; how a null or unknown id is treated depends on the
 * mapper's query alone.
 */
package com.selbelor.base.inquiry.service.impl;

import com.selbelor.base.inquiry.dao.InquiryQuoteLadderMapper;
import com.selbelor.base.inquiry.entity.InquiryQuoteLadder;
import com.selbelor.base.inquiry.service.InquiryQuoteLadderService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("inquiryQuoteLadderService")
public class InquiryQuoteLadderServiceImpl implements InquiryQuoteLadderService {

    @Resource
    protected InquiryQuoteLadderMapper inquiryQuoteLadderMapper;

    @Override
    public List<InquiryQuoteLadder> queryByOrderItemId(String orderItemId) {
        return inquiryQuoteLadderMapper.selectByOrderItemId(orderItemId);
    }
}
