package com.selbelor.base.inquiry.service;

import com.selbelor.base.inquiry.entity.InquiryBusiCondition;
import com.selbelor.base.inquiry.entity.InquiryBusiConditionExample;

import java.util.List;

/**
 * The business conditions of the suppliers' quotation orders.
 */
public interface InquiryBusiConditionService {

    /**
     * Returns every condition the example matches, as one list.
     */
    List<InquiryBusiCondition> queryAllObjByExample(InquiryBusiConditionExample example);
}
