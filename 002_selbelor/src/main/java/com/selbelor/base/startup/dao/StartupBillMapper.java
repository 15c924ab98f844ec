/*
 * Declares the MyBatis operations on startup bills, by String primary key or by StartupBillExample
 * criteria, plus a paged select; int results are row counts.
 */
package com.selbelor.base.startup.dao;

import com.selbelor.base.startup.entity.StartupBill;
import com.selbelor.base.startup.entity.StartupBillExample;

import java.util.List;

public interface StartupBillMapper {
    int deleteByExample(StartupBillExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(StartupBill record);

    List<StartupBill> selectByExample(StartupBillExample example);

    List<StartupBill> selectByExampleByPage(StartupBillExample example);

    StartupBill selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(StartupBill record);
}
