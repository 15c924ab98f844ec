/*
 * MyBatis mapper for the per-type code table, which DayCodeStrategy clears for a whole code type
 * and TAdayoCodeServiceImpl counts and inserts into. Example-based methods take a
 * TAdayoCodeExample whose criteria select the rows, and the int results are affected-row counts.
 */
package com.selbelor.huayang.code.dao;

import com.selbelor.huayang.code.entity.TAdayoCode;
import com.selbelor.huayang.code.entity.TAdayoCodeExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoCodeMapper {
    long countByExample(TAdayoCodeExample example);

    int deleteByExample(TAdayoCodeExample example);

    int deleteByPrimaryKey(String id);

    int insert(TAdayoCode record);

    int insertSelective(TAdayoCode record);

    List<TAdayoCode> selectByExample(TAdayoCodeExample example);

    TAdayoCode selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TAdayoCode record, @Param("example") TAdayoCodeExample example);

    int updateByExample(@Param("record") TAdayoCode record, @Param("example") TAdayoCodeExample example);

    int updateByPrimaryKeySelective(TAdayoCode record);

    int updateByPrimaryKey(TAdayoCode record);
}
