/*
 * MyBatis mapper for T_ADAYO_INCLUDE_DATE: select, paged select and delete by example, a selective
 * insert, and a selective update by primary key.
 */
package com.selbelor.huayang.include.dao;

import com.selbelor.huayang.include.entity.TAdayoIncludeDate;
import com.selbelor.huayang.include.entity.TAdayoIncludeDateExample;

import java.util.List;

/**
 * MyBatis mapper of T_ADAYO_INCLUDE_DATE.
 */
public interface TAdayoIncludeDateMapper {
    int deleteByExample(TAdayoIncludeDateExample example);

    int insertSelective(TAdayoIncludeDate record);

    List<TAdayoIncludeDate> selectByExample(TAdayoIncludeDateExample example);

    List<TAdayoIncludeDate> selectByExampleByPage(TAdayoIncludeDateExample example);

    /**
     * Only the record's non-null fields are written.
     */
    int updateByPrimaryKeySelective(TAdayoIncludeDate record);
}
