/*
 * Declares the MyBatis operations on check result item rows, addressed by String primary key or by
 * CheckResultItemExample criteria, plus a paged select; int results are row counts.
 */
package com.selbelor.base.quality.result.dao;

import com.selbelor.base.quality.result.entity.CheckResultItem;
import com.selbelor.base.quality.result.entity.CheckResultItemExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CheckResultItemMapper {
    int countByExample(CheckResultItemExample example);

    int deleteByExample(CheckResultItemExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(CheckResultItem record);

    List<CheckResultItem> selectByExample(CheckResultItemExample example);

    List<CheckResultItem> selectByExampleByPage(CheckResultItemExample example);

    CheckResultItem selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CheckResultItem record, @Param("example") CheckResultItemExample example);

    int updateByPrimaryKeySelective(CheckResultItem record);
}
