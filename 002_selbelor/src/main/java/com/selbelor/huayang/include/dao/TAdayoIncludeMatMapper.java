/*
 * MyBatis mapper for T_ADAYO_INCLUDE_MAT with count, select, paged select and delete by example, a
 * selective insert, and a read and selective update by String primary key.
 */
package com.selbelor.huayang.include.dao;

import com.selbelor.huayang.include.entity.TAdayoIncludeMat;
import com.selbelor.huayang.include.entity.TAdayoIncludeMatExample;

import java.util.List;

/**
 * MyBatis mapper of T_ADAYO_INCLUDE_MAT.
 */
public interface TAdayoIncludeMatMapper {
    /**
     * The count is a long here, unlike the int count of the approval mapper.
     */
    long countByExample(TAdayoIncludeMatExample example);

    int deleteByExample(TAdayoIncludeMatExample example);

    int insertSelective(TAdayoIncludeMat record);

    List<TAdayoIncludeMat> selectByExample(TAdayoIncludeMatExample example);

    List<TAdayoIncludeMat> selectByExampleByPage(TAdayoIncludeMatExample example);

    TAdayoIncludeMat selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(TAdayoIncludeMat record);
}
