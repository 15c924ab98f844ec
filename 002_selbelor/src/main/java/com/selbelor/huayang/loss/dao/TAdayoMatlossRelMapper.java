/*
 * Data access for loss bills: a query by example and its paged variant, a lookup by primary key,
 * and an insert and an update by primary key.
 */
package com.selbelor.huayang.loss.dao;

import com.selbelor.huayang.loss.entity.TAdayoMatlossRel;
import com.selbelor.huayang.loss.entity.TAdayoMatlossRelExample;

import java.util.List;

public interface TAdayoMatlossRelMapper {
    List<TAdayoMatlossRel> selectByExample(TAdayoMatlossRelExample example);

    List<TAdayoMatlossRel> selectByExampleByPage(TAdayoMatlossRelExample example);

    TAdayoMatlossRel selectByPrimaryKey(String id);

    int insertSelective(TAdayoMatlossRel record);

    int updateByPrimaryKeySelective(TAdayoMatlossRel record);
}
