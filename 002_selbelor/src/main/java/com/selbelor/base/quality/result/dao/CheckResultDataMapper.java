/*
 * Declares the MyBatis operations on check result data rows, addressed either by String primary
 * key or by a CheckResultDataExample of criteria; the int results are row counts.
 */
package com.selbelor.base.quality.result.dao;

import com.selbelor.base.quality.result.entity.CheckResultData;
import com.selbelor.base.quality.result.entity.CheckResultDataExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CheckResultDataMapper {
    int countByExample(CheckResultDataExample example);

    int deleteByExample(CheckResultDataExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(CheckResultData record);

    List<CheckResultData> selectByExample(CheckResultDataExample example);

    List<CheckResultData> selectByExampleByPage(CheckResultDataExample example);

    CheckResultData selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CheckResultData record, @Param("example") CheckResultDataExample example);

    int updateByPrimaryKeySelective(CheckResultData record);
}
