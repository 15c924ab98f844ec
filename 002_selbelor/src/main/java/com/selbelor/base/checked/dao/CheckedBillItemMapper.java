/*
 * MyBatis mapper for CheckedBillItem rows, keyed by a String id or filtered by a
 * CheckedBillItemExample. CheckedBillItemServiceImpl uses it for single-row CRUD and for bulk
 * status updates and deletes by bill id; CheckedBillServiceImpl reads lines by bill and updates
 * them one by one.
 */
package com.selbelor.base.checked.dao;

import com.selbelor.base.checked.entity.CheckedBillItem;
import com.selbelor.base.checked.entity.CheckedBillItemExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CheckedBillItemMapper {
    int countByExample(CheckedBillItemExample example);

    int deleteByExample(CheckedBillItemExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(CheckedBillItem record);

    List<CheckedBillItem> selectByExample(CheckedBillItemExample example);

    List<CheckedBillItem> selectByExampleByPage(CheckedBillItemExample example);

    CheckedBillItem selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CheckedBillItem record, @Param("example") CheckedBillItemExample example);

    int updateByPrimaryKeySelective(CheckedBillItem record);
}
