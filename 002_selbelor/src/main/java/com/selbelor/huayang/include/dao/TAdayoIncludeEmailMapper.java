/*
 * MyBatis mapper for T_ADAYO_INCLUDE_EMAIL: count, select, paged select and delete by example, a
 * selective insert, a lookup by String primary key, and an update of every row an example matches.
 */
package com.selbelor.huayang.include.dao;

import com.selbelor.huayang.include.entity.TAdayoIncludeEmail;
import com.selbelor.huayang.include.entity.TAdayoIncludeEmailExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper of T_ADAYO_INCLUDE_EMAIL.
 */
public interface TAdayoIncludeEmailMapper {
    long countByExample(TAdayoIncludeEmailExample example);

    int deleteByExample(TAdayoIncludeEmailExample example);

    int insertSelective(TAdayoIncludeEmail record);

    List<TAdayoIncludeEmail> selectByExample(TAdayoIncludeEmailExample example);

    List<TAdayoIncludeEmail> selectByExampleByPage(TAdayoIncludeEmailExample example);

    TAdayoIncludeEmail selectByPrimaryKey(String id);

    /**
     * Only the record's non-null fields are written, to each matched row.
     */
    int updateByExampleSelective(@Param("record") TAdayoIncludeEmail record, @Param("example") TAdayoIncludeEmailExample example);
}
