/*
 * MyBatis mapper for T_ADAYO_INCLUDE_SUP with count, select, paged select and delete by example, a
 * selective insert, and a read and selective update by String primary key.
 */
package com.selbelor.huayang.include.dao;

import com.selbelor.huayang.include.entity.TAdayoIncludeSup;
import com.selbelor.huayang.include.entity.TAdayoIncludeSupExample;

import java.util.List;

/**
 * MyBatis mapper of T_ADAYO_INCLUDE_SUP.
 */
public interface TAdayoIncludeSupMapper {
    long countByExample(TAdayoIncludeSupExample example);

    int deleteByExample(TAdayoIncludeSupExample example);

    int insertSelective(TAdayoIncludeSup record);

    List<TAdayoIncludeSup> selectByExample(TAdayoIncludeSupExample example);

    List<TAdayoIncludeSup> selectByExampleByPage(TAdayoIncludeSupExample example);

    /**
     * Returns the single row for the id, or null when none matches.
     */
    TAdayoIncludeSup selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(TAdayoIncludeSup record);
}
