/*
 * MyBatis mapper for CheckedBill headers. CheckedBillServiceImpl loads bills by id or by id list
 * through it, writes totals and status fields through the selective updates, and deletes bills by
 * id list.
 */
package com.selbelor.base.checked.dao;

import com.selbelor.base.checked.entity.CheckedBill;
import com.selbelor.base.checked.entity.CheckedBillExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CheckedBillMapper {
    int countByExample(CheckedBillExample example);

    int deleteByExample(CheckedBillExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(CheckedBill record);

    List<CheckedBill> selectByExample(CheckedBillExample example);

    List<CheckedBill> selectByExampleByPage(CheckedBillExample example);

    CheckedBill selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CheckedBill record, @Param("example") CheckedBillExample example);

    int updateByPrimaryKeySelective(CheckedBill record);
}
