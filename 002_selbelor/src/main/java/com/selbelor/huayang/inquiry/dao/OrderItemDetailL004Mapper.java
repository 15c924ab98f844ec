/*
 * Declares the MyBatis data-access contract for one kind of order item detail record. Methods map
 * by name to mapped statements that MyBatis executes through a generated proxy; int results report
 * rows affected or counted.
 */
package com.selbelor.huayang.inquiry.dao;

import com.selbelor.huayang.inquiry.entity.OrderItemDetailL004;
import com.selbelor.huayang.inquiry.entity.OrderItemDetailL004Example;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OrderItemDetailL004Mapper {
    int countByExample(OrderItemDetailL004Example example);

    int deleteByExample(OrderItemDetailL004Example example);

    int deleteByPrimaryKey(String id);

    int insert(OrderItemDetailL004 record);

    int insertSelective(OrderItemDetailL004 record);

    /**
     * MyBatis returns an empty list rather than null when nothing matches.
     */
    List<OrderItemDetailL004> selectByExample(OrderItemDetailL004Example example);

    OrderItemDetailL004 selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") OrderItemDetailL004 record, @Param("example") OrderItemDetailL004Example example);

    int updateByExample(@Param("record") OrderItemDetailL004 record, @Param("example") OrderItemDetailL004Example example);

    int updateByPrimaryKeySelective(OrderItemDetailL004 record);

    int updateByPrimaryKey(OrderItemDetailL004 record);

    List<OrderItemDetailL004> selectByExampleByPage(OrderItemDetailL004Example example);

    /**
     * Returns void; no count of inserted rows comes back.
     */
    void insertBatch(List<OrderItemDetailL004> records);
}
