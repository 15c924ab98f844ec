/*
 * MyBatis mapper for TAdayoRepairLog rows, reached only through their string primary key.
 */
package com.selbelor.base.purchase.dao;

import com.selbelor.base.purchase.entity.TAdayoRepairLog;

public interface TAdayoRepairLogMapper {
    int deleteByPrimaryKey(String id);

    int insertSelective(TAdayoRepairLog record);

    TAdayoRepairLog selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(TAdayoRepairLog record);
}
