/*
 * MyBatis mapper for PurOrder records, by key or by PurOrderExample criteria; PurOrderServiceImpl
 * puts the rows from the paged query into the example's PageView.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.entity.PurOrderExample;

import java.util.List;

public interface PurOrderMapper {
    int deleteByExample(PurOrderExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(PurOrder record);

    List<PurOrder> selectByExample(PurOrderExample example);

    List<PurOrder> selectByExampleByPage(PurOrderExample example);

    PurOrder selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(PurOrder record);
}
