/*
 * Declares the MyBatis data-access contract for one kind of order item detail record. Each method
 * is bound by name to a mapped statement that runs through a generated proxy; int results give the
 * rows affected or counted.
 */
package com.selbelor.huayang.inquiry.dao;

import com.selbelor.huayang.inquiry.entity.OrderItemDetailL009;
import com.selbelor.huayang.inquiry.entity.OrderItemDetailL009Example;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OrderItemDetailL009Mapper {
    /**
     * Returns the number of rows matching the example's criteria.
     */
    int countByExample(OrderItemDetailL009Example example);

    int deleteByExample(OrderItemDetailL009Example example);

    int deleteByPrimaryKey(String id);

    int insert(OrderItemDetailL009 record);

    int insertSelective(OrderItemDetailL009 record);

    List<OrderItemDetailL009> selectByExample(OrderItemDetailL009Example example);

    OrderItemDetailL009 selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") OrderItemDetailL009 record, @Param("example") OrderItemDetailL009Example example);

    int updateByExample(@Param("record") OrderItemDetailL009 record, @Param("example") OrderItemDetailL009Example example);

    int updateByPrimaryKeySelective(OrderItemDetailL009 record);

    int updateByPrimaryKey(OrderItemDetailL009 record);

    List<OrderItemDetailL009> selectByExampleByPage(OrderItemDetailL009Example example);

    /**
     * Returns void, so the batch reports no row count to its caller.
     */
    void insertBatch(List<OrderItemDetailL009> records);
}
