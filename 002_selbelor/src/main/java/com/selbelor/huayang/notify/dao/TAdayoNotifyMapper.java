/*
 * MyBatis mapper for notice rows: count, delete, insert, select and update by primary key or by
 * TAdayoNotifyExample criteria, plus a paged select.
 */
package com.selbelor.huayang.notify.dao;

import com.selbelor.huayang.notify.entity.TAdayoNotify;
import com.selbelor.huayang.notify.entity.TAdayoNotifyExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoNotifyMapper {
    long countByExample(TAdayoNotifyExample example);

    int deleteByExample(TAdayoNotifyExample example);

    int deleteByPrimaryKey(String id);

    int insert(TAdayoNotify record);

    int insertSelective(TAdayoNotify record);

    List<TAdayoNotify> selectByExample(TAdayoNotifyExample example);

    TAdayoNotify selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TAdayoNotify record, @Param("example") TAdayoNotifyExample example);

    int updateByExample(@Param("record") TAdayoNotify record, @Param("example") TAdayoNotifyExample example);

    int updateByPrimaryKeySelective(TAdayoNotify record);

    int updateByPrimaryKey(TAdayoNotify record);

    /**
     * Shares selectByExample's argument type, so one example object can drive both the full query
     * and the paged query.
     */
    List<TAdayoNotify> selectByExampleByPage(TAdayoNotifyExample example);
}
