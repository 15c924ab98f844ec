/*
 * MyBatis mapper for T_ADAYO_INCLUDE_PARAMETER: select, paged select and delete by example, a
 * selective insert, and a selective update by primary key; it has no count and no lookup by key.
 */
package com.selbelor.huayang.include.dao;

import com.selbelor.huayang.include.entity.TAdayoIncludeParameter;
import com.selbelor.huayang.include.entity.TAdayoIncludeParameterExample;

import java.util.List;

/**
 * MyBatis mapper of T_ADAYO_INCLUDE_PARAMETER.
 */
public interface TAdayoIncludeParameterMapper {
    int deleteByExample(TAdayoIncludeParameterExample example);

    int insertSelective(TAdayoIncludeParameter record);

    List<TAdayoIncludeParameter> selectByExample(TAdayoIncludeParameterExample example);

    List<TAdayoIncludeParameter> selectByExampleByPage(TAdayoIncludeParameterExample example);

    int updateByPrimaryKeySelective(TAdayoIncludeParameter record);
}
