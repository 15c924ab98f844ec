/*
 * MyBatis mapper that reads InquiryBusiCondition rows matching the criteria held in an
 * InquiryBusiConditionExample.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.InquiryBusiCondition;
import com.selbelor.base.inquiry.entity.InquiryBusiConditionExample;

import java.util.List;

public interface InquiryBusiConditionMapper {
    List<InquiryBusiCondition> selectByExample(InquiryBusiConditionExample example);
}
