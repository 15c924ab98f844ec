/*
 * MyBatis mapper for car registration rows. It offers lookups, updates and deletes by String id,
 * bulk work through Example criteria, and a paged select that shares the same criteria type. Calls
 * are independent of one another.
 */
package com.selbelor.huayang.access.dao;

import com.selbelor.huayang.access.entity.TAdayoAccessCarReg;
import com.selbelor.huayang.access.entity.TAdayoAccessCarRegExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoAccessCarRegMapper {
    long countByExample(TAdayoAccessCarRegExample example);

    int deleteByExample(TAdayoAccessCarRegExample example);

    int deleteByPrimaryKey(String id);

    int insert(TAdayoAccessCarReg record);

    /**
     * insert and insertSelective are bound to separate statements; which columns each writes is
     * set by its mapped SQL.
     */
    int insertSelective(TAdayoAccessCarReg record);

    List<TAdayoAccessCarReg> selectByExample(TAdayoAccessCarRegExample example);

    TAdayoAccessCarReg selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TAdayoAccessCarReg record, @Param("example") TAdayoAccessCarRegExample example);

    int updateByExample(@Param("record") TAdayoAccessCarReg record, @Param("example") TAdayoAccessCarRegExample example);

    /**
     * The int result is the count of rows changed, so 0 means the record's id matched nothing.
     */
    int updateByPrimaryKeySelective(TAdayoAccessCarReg record);

    int updateByPrimaryKey(TAdayoAccessCarReg record);

    /**
     * A separate statement from selectByExample that takes only the criteria object, so paging is
     * not passed as its own argument.
     */
    List<TAdayoAccessCarReg> selectByExampleByPage(TAdayoAccessCarRegExample example);
}
