/*
 * MyBatis mapper for InquirySupOrder records, by primary key or by InquirySupOrderExample
 * criteria; InquirySupOrderServiceImpl puts the rows from selectByExampleByPage into the example's
 * PageView and discards the int affected-row counts.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.InquirySupOrder;
import com.selbelor.base.inquiry.entity.InquirySupOrderExample;

import java.util.List;

public interface InquirySupOrderMapper {
    int deleteByExample(InquirySupOrderExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(InquirySupOrder record);

    List<InquirySupOrder> selectByExample(InquirySupOrderExample example);

    List<InquirySupOrder> selectByExampleByPage(InquirySupOrderExample example);

    InquirySupOrder selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(InquirySupOrder record);
}
