/*
 * Declares the MyBatis data-access contract for one kind of order item detail record. Each method
 * is bound by name to a mapped statement that MyBatis runs through a generated proxy; int results
 * report the rows affected or counted.
 */
package com.selbelor.huayang.inquiry.dao;

import com.selbelor.huayang.inquiry.entity.OrderItemDetailL007;
import com.selbelor.huayang.inquiry.entity.OrderItemDetailL007Example;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OrderItemDetailL007Mapper {
    int countByExample(OrderItemDetailL007Example example);

    int deleteByExample(OrderItemDetailL007Example example);

    int deleteByPrimaryKey(String id);

    int insert(OrderItemDetailL007 record);

    int insertSelective(OrderItemDetailL007 record);

    /**
     * Yields an empty list, not null, when no row matches.
     */
    List<OrderItemDetailL007> selectByExample(OrderItemDetailL007Example example);

    OrderItemDetailL007 selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") OrderItemDetailL007 record, @Param("example") OrderItemDetailL007Example example);

    int updateByExample(@Param("record") OrderItemDetailL007 record, @Param("example") OrderItemDetailL007Example example);

    int updateByPrimaryKeySelective(OrderItemDetailL007 record);

    int updateByPrimaryKey(OrderItemDetailL007 record);

    List<OrderItemDetailL007> selectByExampleByPage(OrderItemDetailL007Example example);

    /**
     * Returns void; callers cannot see how many rows the batch inserted.
     */
    void insertBatch(List<OrderItemDetailL007> records);
}
