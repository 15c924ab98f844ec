/*
 * Data access for loss bill items: a query by example, plus an insert and an update by primary
 * key, each write returning an int.
 */
package com.selbelor.huayang.loss.dao;

import com.selbelor.huayang.loss.entity.TAdayoMatlossRelItem;
import com.selbelor.huayang.loss.entity.TAdayoMatlossRelItemExample;

import java.util.List;

public interface TAdayoMatlossRelItemMapper {
    List<TAdayoMatlossRelItem> selectByExample(TAdayoMatlossRelItemExample example);

    int insertSelective(TAdayoMatlossRelItem record);

    int updateByPrimaryKeySelective(TAdayoMatlossRelItem record);
}
