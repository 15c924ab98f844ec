/*
 * Declares the MyBatis operations on check result headers, by String primary key or by
 * CheckResultExample criteria, plus a paged select; int results are row counts.
 */
package com.selbelor.base.quality.result.dao;

import com.selbelor.base.quality.result.entity.CheckResult;
import com.selbelor.base.quality.result.entity.CheckResultExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CheckResultMapper {
    int countByExample(CheckResultExample example);

    int deleteByExample(CheckResultExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(CheckResult record);

    List<CheckResult> selectByExample(CheckResultExample example);

    List<CheckResult> selectByExampleByPage(CheckResultExample example);

    CheckResult selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CheckResult record, @Param("example") CheckResultExample example);

    int updateByPrimaryKeySelective(CheckResult record);
}
