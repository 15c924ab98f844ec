/*
 * Declares the MyBatis data-access contract for one kind of order item detail record. Each method
 * maps by name to a mapped statement executed through a generated proxy; int results carry
 * affected or counted rows.
 */
package com.selbelor.huayang.inquiry.dao;

import com.selbelor.huayang.inquiry.entity.OrderItemDetailL006;
import com.selbelor.huayang.inquiry.entity.OrderItemDetailL006Example;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OrderItemDetailL006Mapper {
    int countByExample(OrderItemDetailL006Example example);

    int deleteByExample(OrderItemDetailL006Example example);

    /**
     * Returns the number of deleted rows, which is 0 when no row has this id.
     */
    int deleteByPrimaryKey(String id);

    int insert(OrderItemDetailL006 record);

    int insertSelective(OrderItemDetailL006 record);

    List<OrderItemDetailL006> selectByExample(OrderItemDetailL006Example example);

    OrderItemDetailL006 selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") OrderItemDetailL006 record, @Param("example") OrderItemDetailL006Example example);

    int updateByExample(@Param("record") OrderItemDetailL006 record, @Param("example") OrderItemDetailL006Example example);

    int updateByPrimaryKeySelective(OrderItemDetailL006 record);

    int updateByPrimaryKey(OrderItemDetailL006 record);

    List<OrderItemDetailL006> selectByExampleByPage(OrderItemDetailL006Example example);

    /**
     * Returns void, so the caller receives no row count for the batch.
     */
    void insertBatch(List<OrderItemDetailL006> records);
}
