/*
 * MyBatis mapper for T_ADAYO_INCLUDE_PACK with count, select, paged select and delete by example,
 * a selective insert, and a read and selective update by String primary key.
 */
package com.selbelor.huayang.include.dao;

import com.selbelor.huayang.include.entity.TAdayoIncludePack;
import com.selbelor.huayang.include.entity.TAdayoIncludePackExample;

import java.util.List;

/**
 * MyBatis mapper of T_ADAYO_INCLUDE_PACK.
 */
public interface TAdayoIncludePackMapper {
    long countByExample(TAdayoIncludePackExample example);

    int deleteByExample(TAdayoIncludePackExample example);

    int insertSelective(TAdayoIncludePack record);

    List<TAdayoIncludePack> selectByExample(TAdayoIncludePackExample example);

    List<TAdayoIncludePack> selectByExampleByPage(TAdayoIncludePackExample example);

    /**
     * Returns the single row for the id, or null when none matches.
     */
    TAdayoIncludePack selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(TAdayoIncludePack record);
}
