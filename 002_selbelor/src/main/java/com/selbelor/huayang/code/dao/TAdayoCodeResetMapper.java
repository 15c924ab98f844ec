/*
 * MyBatis mapper for the reset records, which hold a code type, its reset strategy and the date of
 * the last reset. TAdayoCodeServiceImpl reads and creates them by code type, and DayCodeStrategy
 * moves their date forward by primary key after a reset.
 */
package com.selbelor.huayang.code.dao;

import com.selbelor.huayang.code.entity.TAdayoCodeReset;
import com.selbelor.huayang.code.entity.TAdayoCodeResetExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoCodeResetMapper {
    long countByExample(TAdayoCodeResetExample example);

    int deleteByExample(TAdayoCodeResetExample example);

    int deleteByPrimaryKey(String id);

    int insert(TAdayoCodeReset record);

    int insertSelective(TAdayoCodeReset record);

    List<TAdayoCodeReset> selectByExample(TAdayoCodeResetExample example);

    TAdayoCodeReset selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TAdayoCodeReset record, @Param("example") TAdayoCodeResetExample example);

    int updateByExample(@Param("record") TAdayoCodeReset record, @Param("example") TAdayoCodeResetExample example);

    int updateByPrimaryKeySelective(TAdayoCodeReset record);

    int updateByPrimaryKey(TAdayoCodeReset record);
}
